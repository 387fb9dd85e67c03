/*
 * Shows the questionnaires handed over by the caller as a plain list, one row each of name and
 * creation time, and sends back the chosen one's id. The caller goes through start() with a
 * request code and reads the id from the result Intent.
 */
package com.garlevel.app.common.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.garlevel.app.common.bean.CommonQuestionnaire;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the questionnaires the user has filled in; picking one returns its userSurveyId (as a
 * string in the Intent.ACTION_ATTACH_DATA extra) to the caller with RESULT_OK.
 */
public class QuestionnaireListActivity extends AppCompatActivity {
    private static final String EXTRA_QUESTIONNAIRES = "extra_questionnaires";

    public static void start(Activity activity, ArrayList<CommonQuestionnaire> questionnaires, int requestCode) {
        Intent intent = new Intent(activity, QuestionnaireListActivity.class);
        // The list travels as Parcelables, so CommonQuestionnaire has to stay Parcelable.
        intent.putParcelableArrayListExtra(EXTRA_QUESTIONNAIRES, questionnaires);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the activity is started without the extra; the list then shows no rows.
        final ArrayList<CommonQuestionnaire> questionnaires = getIntent().getParcelableArrayListExtra(EXTRA_QUESTIONNAIRES);
        List<String> names = new ArrayList<>();
        if (questionnaires != null) {
            for (CommonQuestionnaire questionnaire : questionnaires) {
                // Two spaces separate the name from the creation time on each row.
                names.add(questionnaire.getSurveyName() + "  " + questionnaire.getCreatetime());
            }
        }
        // The list view is built in code, so the screen needs no layout file.
        ListView listView = new ListView(this);
        // Rows are built in the order of questionnaires, so a clicked position is also the index
        // into that list.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The id is sent as text, so an id of 42 arrives as "42".
            data.putExtra(Intent.ACTION_ATTACH_DATA, String.valueOf(questionnaires.get(position).getUserSurveyId()));
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView);
    }
}
