/*
 * Turns each User into one leaderboard row inflated from high_scores_item. A row shows a flag
 * image looked up by nationality, then the rank, name, question count and score as text. Rows are
 * recycled by the ListView, so every field is set on each call, not only when a row is first
 * inflated.
 */
package com.belrator.guessthefootballer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrator.guessthefootballer.Entity.User;

import java.util.List;

public class HighScoresAdapter extends ArrayAdapter<User> {
    /**
     * Resolves flag drawables by name against this app's package.
     */
    private Context _context;

    public HighScoresAdapter(Context context, List<User> users) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default text view.
        super(context, 0, users);
        _context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = getItem(position);

        // A non-null convertView is an off-screen row being reused. Inflating with attachToRoot
        // false leaves adding the row to the ListView.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.high_scores_item, parent, false);
        }

        ImageView imageFlag = convertView.findViewById(R.id.imageFlag);
        // getIdentifier returns 0 when no drawable has that name, for instance a nationality with
        // no matching flag image.
        int resource = _context.getResources()
                .getIdentifier("drawable/" + user.getNationality(), null,  _context.getPackageName());
        imageFlag.setImageResource(resource);

        TextView tvwRank = convertView.findViewById(R.id.tvwRank);
        // Numbers go through String.valueOf because setText(int) would treat them as string
        // resource ids.
        tvwRank.setText(String.valueOf(user.getRank()));

        TextView tvwName = convertView.findViewById(R.id.tvwName);
        tvwName.setText(user.getUserName());

        TextView tvwQuestion = convertView.findViewById(R.id.tvwQuestion);
        tvwQuestion.setText(String.valueOf(user.getQuestion()));

        TextView tvwScore = convertView.findViewById(R.id.tvwScore);
        tvwScore.setText(String.valueOf(user.getScore()));

        return convertView;
    }
}
