/*
 * Plain data holder for one footballer: PlayerManager fills every field except Tag from the Player
 * table column of the same name (ID for Id), and Tag always starts as GlobalUtil.SUB_OPTION_TAG.
 */
package com.belrator.guessthefootballer.Entity;

import com.belrator.guessthefootballer.Util.GlobalUtil;

public class Player {

    public String Id;
    public String Number;
    public String Name;
    public String Nationality;
    public String DoB;
    public String Club;
    public String Position;
    public String Height;
    public String Competition;
    public String Image;
    public String Tag = GlobalUtil.SUB_OPTION_TAG;
}
