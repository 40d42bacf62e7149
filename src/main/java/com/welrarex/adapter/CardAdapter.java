/*
 * Draws the answer card grid of an exam, one numbered cell per question. Flagged questions get an
 * icon and answered ones get a green background. Setnum supplies the question total, the answered
 * and flagged index lists and the popup to close, while setPosition supplies the callback; both
 * must be set before a cell is tapped. Tapping a cell closes the popup, restyles the mCardRL,
 * mCardImg and mCardText views, and reports the zero-based index and whether that question is
 * flagged.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarex.xxgz.R;

import java.util.List;

/**
 * Card 的Adapter
 */
public class CardAdapter extends mBaseAdapter<Integer> {

    /**
     * These three public views are never assigned in this class. The tap handler restyles them, so
     * they must be set before any cell is tapped.
     */
    public ImageView mCardImg;// 答题卡图标

    public RelativeLayout mCardRL;// 答题卡背景

    public TextView mCardText;// 答题卡编号颜色

    /**
     * Holds zero-based indices: a cell matches when its position equals an entry. For example,
     * entry 0 marks the cell labelled 1.
     */
    private List<Integer> question_num;// 已做题的题号

    private List<Integer> biaojis;// 已标记的题号

    private PopupWindow mPopupWindows;
    private int d;

    /**
     * When biaojis is null, a tap leaves this unchanged, so it keeps its last computed value.
     */
    private boolean isbiaoji = false;

    private int tihao;

    public interface Position {
        public void getPosition(int tihao, boolean isbiaoji);
    }

    private Position positione;

    /**
     * 拿到需要赋的值
     *
     * @param num          题目总数
     * @param question_num 做过的题的题号
     * @param biaojis      标记的题的题号
     * @param windows      点击题号后关闭的弹窗
     */
    public void Setnum(int num, List<Integer> question_num,
                       List<Integer> biaojis, PopupWindow windows) {

        d = num;
        this.question_num = question_num;
        this.biaojis = biaojis;
        this.mPopupWindows = windows;
    }

    public CardAdapter(Context context, List<Integer> list) {
        super(context, list);

        con = context;
    }

    ViewHolder mViewHolder = null;

    Context con;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mViewHolder.view;
            convertView.setTag(mViewHolder);
        }
        mViewHolder = (ViewHolder) convertView.getTag();

        // Labels are one-based while positions stay zero-based. For example, position 4 shows "5".
        mViewHolder.tex.setText((position + 1) + "");

        mViewHolder.tex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("==============", "===============" + mViewHolder.img.getVisibility() + "==8");

                if (biaojis != null) {
                    if (biaojis.contains(position)) {
                        isbiaoji = true;
                    } else {
                        isbiaoji = false;
                    }
                }

                // 关闭答题卡
                mPopupWindows.dismiss();

                mCardRL.setBackgroundColor(con.getResources().getColor(
                        R.color.white));
                mCardImg.setImageResource(R.drawable.my_exam_cade_black);
                mCardText.setTextColor(con.getResources().getColor(R.color.blue5));

                positione.getPosition(position, isbiaoji);
            }
        });

        // Restores the icon's visibility as inflated before applying flags, because a recycled
        // cell may still show a previous position's icon.
        mViewHolder.img.setVisibility(mViewHolder.imgVisibility);
        if (biaojis != null) {

            // A linear scan per cell; any matching entry shows the flag icon.
            for (int i = 0; i < biaojis.size(); i++) {
                Log.i("----------------------", "biaojis.get(i)="
                        + String.valueOf(biaojis.get(i)));
                if (position == biaojis.get(i)) {
                    mViewHolder.img.setVisibility(View.VISIBLE);
                }
            }
            if(position == 3){
                Log.i("==============", "===============" + mViewHolder.img.getVisibility() + "==8");
            }


        }

        // Restores the original background first, because a recycled cell may still carry the
        // answered style from another position.
        mViewHolder.tex.setBackgroundDrawable(mViewHolder.texBg);
        if (question_num != null) {
            Log.i("", "--------------------" + question_num.size() + "====position==" + position);
            for (int i = 0; i < question_num.size(); i++) {
                if (position == question_num.get(i)) {
                    Log.i("", "--------------------"
                            + String.valueOf(question_num.get(i)));
                    mViewHolder.tex
                            .setBackgroundResource(R.drawable.round_bg_creamy_green_style);
                }
            }
        }

        return convertView;
    }

    /**
     * The callback receives the zero-based index of the tapped cell and the flag state computed at
     * tap time.
     */
    public void setPosition(Position positione) {
        this.positione = positione;
    }

    class ViewHolder {
        /**
         * Field initializers inflate the card layout with the inherited inflater. They capture the
         * icon's initial visibility and the text's background, which getView uses to reset
         * recycled cells.
         */
        public View view = inflater.inflate(R.layout.card, null);
        public TextView tex = (TextView) view.findViewById(R.id.card_textView);
        public ImageView img = (ImageView) view
                .findViewById(R.id.card_biaoji_Image);
        public int imgVisibility = img.getVisibility();
        public Drawable texBg = tex.getBackground();
    }
}
