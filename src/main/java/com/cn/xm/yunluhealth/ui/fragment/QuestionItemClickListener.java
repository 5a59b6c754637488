/*
 * Opens the question detail screen for a tapped row of WDFragment's question list, passing the
 * chosen entry of fragment.allQuestions as the "question" extra.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.xm.yunluhealth.ui.consultservice.QuestionActivity;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final WDFragment fragment;

    QuestionItemClickListener(WDFragment wdFragment) {
        fragment = wdFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // positions are offset by one because of the list header
        if (position <= fragment.allQuestions.size()) {
            Intent questionIntent = new Intent(fragment.context,
                    QuestionActivity.class);
            questionIntent.putExtra("question",
                    fragment.allQuestions
                            .get(position - 1));
            fragment.startActivity(questionIntent);
        }
    }
}
