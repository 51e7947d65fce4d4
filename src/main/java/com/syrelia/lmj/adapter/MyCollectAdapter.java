/*
 * Shows collected questions as the question text plus an answer line whose look depends on stype,
 * a mode set for the whole list. For stype 2, 3 and 4, getAnswer turns the answer letters into
 * option text and the line is red. For 1, 5 and 6, the raw answer is shown in gray. convert sets
 * the color before the text.
 */
package com.syrelia.lmj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.MyCollectBean;
import com.syrelia.lmj.ui.activity.BaseActivity;

import java.util.ArrayList;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean.DataBean, BaseViewHolder> {
    String cAccount = "";
    public BaseActivity mContext;
    /**
     * Defaults to 2, so a new list uses the option-lookup mode until a caller changes it.
     */
    public int stype = 2;

    public MyCollectAdapter(BaseActivity mContext, ArrayList<MyCollectBean.DataBean> list) {
        super(R.layout.item_my_collect, list);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder holder, MyCollectBean.DataBean bean)  {

        holder.addOnClickListener(R.id.ll);
        // Values outside 1 to 6 set no color, leaving the text color the row already had.
        switch (stype){
            case 2:
            case 3:
            case 4:
                holder.setTextColor(R.id.tv_answer, mContext.getResources().getColor(R.color.red));
                break;
            case 1:
            case 5:
            case 6:
                holder.setTextColor(R.id.tv_answer, mContext.getResources().getColor(R.color.gray_6a6a6a));
                break;
        }

        holder.setText(R.id.tv_timu, bean.getTmnr());
        holder.setText(R.id.tv_answer, getAnswer(bean));
    }

    /**
     * Maps each answer letter to its option text, one "letter:option" line per letter. For
     * example, options "x$$$$y$$$$z" with answer "AC" give "A:x" and "C:z" on two lines. Other
     * modes return the answer unchanged.
     */
    public String getAnswer(MyCollectBean.DataBean bean){
        if(stype == 3 || stype == 2 || stype == 4){
            StringBuffer sb = new StringBuffer();
            //选项以$$$$分隔，答案中的字母对应选项下标
            String[] options = bean.getAppanswer().split("\\$\\$\\$\\$");
            char[] answer = bean.getAnswer().toCharArray();
            try {
                int index = 0;
                // index carries over from one letter to the next and is set only for A to M, which
                // map to 0 to 12 in order.
                for (char value : answer) {
                    switch (Character.toString(value)) {
                        case "A":
                            index = 0;
                            break;
                        case "B":
                            index = 1;
                            break;
                        case "C":
                            index = 2;
                            break;
                        case "D":
                            index = 3;
                            break;
                        case "E":
                            index = 4;
                            break;
                        case "F":
                            index = 5;
                            break;
                        case "G":
                            index = 6;
                            break;
                        case "H":
                            index = 7;
                            break;
                        case "I":
                            index = 8;
                            break;
                        case "J":
                            index = 9;
                            break;
                        case "K":
                            index = 10;
                            break;
                        case "L":
                            index = 11;
                            break;
                        case "M":
                            index = 12;
                            break;
                    }
                    // A letter pointing past the last option throws here, and the catch then
                    // returns an empty string for the whole answer.
                    sb.append(value + ":" + options[index] + "\n");
                }
                String lines = sb.toString();
                // Drops the final newline. An empty answer leaves lines empty, so the substring
                // call throws and the catch returns an empty string.
                return lines.substring(0, lines.length() - 1);
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }else{
            return bean.getAnswer();
        }
    }
}
