/*
 * Plays the daily practice opened from home's 每日一练 chip. It covers answering each question, the
 * verdict and analysis, the result grid, reviewing an answer and trying again. It also covers the
 * choice rules for multiple and single choice and the favourite star. practice() stores the home
 * activity in a field, so a test can start QuestionActivity itself with a reordered list through
 * actionStart. Expected answers come from the intent's data extra, the same list the screen shows,
 * so no answer is hard-coded.
 */
package com.welrarex.sxln.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrarex.AppTest;
import com.welrarex.bean.QuestionList;
import com.welrarex.stub.StubServer;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest extends AppTest {

    /**
     * The boxes are indexed by letter minus 'A', so A to D map to 0 to 3.
     */
    private static final int[] BOXES = {R.id.select_A, R.id.select_B, R.id.select_C, R.id.select_D};

    private HomepageSxln home;

    /** Logs the student in and taps home's 每日一练 chip once DayPractice has answered. */
    private QuestionActivity practice(String student) {
        home = (HomepageSxln) logIn(student, "123456");
        final Object body = home.getSupportFragmentManager().findFragmentById(R.id.right);
        final RecyclerView chips = (RecyclerView) home.findViewById(R.id.tag_rv);
        // The chip is tapped only after questionBean is set, so the practice questions are there
        // to pass on.
        waitUntil(() -> ReflectionHelpers.getField(body, "questionBean") != null && chips.getChildCount() > 0);
        assertEquals("每日一练", ((TextView) chips.getChildAt(0).findViewById(R.id.tag_rv_item_tv)).getText().toString());
        chips.getChildAt(0).performClick();
        return (QuestionActivity) next(home);
    }

    private static List<QuestionList> data(QuestionActivity q) {
        return (List<QuestionList>) q.getIntent().getSerializableExtra("data");
    }

    private static String text(QuestionActivity q, int id) {
        return ((TextView) q.findViewById(id)).getText().toString();
    }

    /** Taps the boxes of the letters, in the given order. */
    private static void pick(QuestionActivity q, String letters) {
        for (char c : letters.toCharArray()) {
            // Any letter outside A to D would index past BOXES and throw.
            q.findViewById(BOXES[c - 'A']).performClick();
        }
    }

    private static String wrong(QuestionList question) {
        // For a single-choice answer this is always another letter, so the verdict is wrong.
        return question.getAnswer().equals("A") ? "B" : "A";
    }

    @Test
    public void dailyPracticeFromHomeRunsToTheResultGrid() {
        QuestionActivity q = practice("xuesheng");
        List<QuestionList> data = data(q);
        assertEquals(5, data.size());
        assertEquals("每日一练", text(q, R.id.sec_title));
        String[] types = {"single_choice", "multi_choice", "determine_choose"};
        String[] names = {"(单选题)", "(多选题)", "(判断题)"};
        // right, wrong, right, wrong, right
        for (int i = 0; i < data.size(); i++) {
            QuestionList question = data.get(i);
            // The type's index chooses the label in names. Type 2, determine_choose, hides box C.
            int type = Arrays.asList(types).indexOf(question.getType());
            assertEquals("[" + (i + 1) + "/5]" + names[type], text(q, R.id.test_paper_questions_type));
            assertEquals(question.getTitle(), text(q, R.id.exam_content));
            assertEquals(type == 2 ? View.GONE : View.VISIBLE, q.findViewById(R.id.select_C).getVisibility());
            // Even i taps the right letters in reverse order, so tap order must not matter. Odd i
            // taps a wrong letter. Questions 1, 3 and 5 come out right, and 2 and 4 wrong.
            pick(q, i % 2 == 0 ? new StringBuilder(question.getAnswer()).reverse().toString() : wrong(question));
            // The first press shows the verdict and turns the button into 下一题. The second press
            // moves to the next question.
            q.findViewById(R.id.ok_btn).performClick();
            assertEquals(i % 2 == 0 ? "恭喜您,答对了！" : "你答错了，正确答案是" + question.getAnswer(), text(q, R.id.TrueOrFalse_text));
            assertEquals(question.getAnalysis(), text(q, R.id.answer_analysis));
            assertEquals("下一题", text(q, R.id.ok_btn));
            q.findViewById(R.id.ok_btn).performClick();
        }
        assertEquals(View.VISIBLE, q.findViewById(R.id.result_rl).getVisibility());
        // Three right and two wrong follow from the alternating answers above.
        assertEquals("3", text(q, R.id.right_num));
        assertEquals("2", text(q, R.id.wrong_num));
        final RecyclerView grid = (RecyclerView) q.findViewById(R.id.tab_rv);
        waitUntil(() -> grid.getChildCount() == 5);
        for (int i = 0; i < 5; i++) {
            TextView cell = (TextView) grid.getChildAt(i).findViewById(R.id.tab_tv);
            assertEquals("" + (i + 1), cell.getText().toString());
            // Only cells 2 and 4, the wrong answers, have white text.
            assertEquals(i % 2 == 1, cell.getCurrentTextColor() == Color.WHITE);
        }

        // question 2 again: the answer given, its verdict, no confirm button
        grid.getChildAt(1).performClick();
        // click_block becomes visible for a reviewed question, and the confirm button is gone.
        assertEquals(View.VISIBLE, q.findViewById(R.id.click_block).getVisibility());
        assertEquals(data.get(1).getTitle(), text(q, R.id.exam_content));
        assertTrue(((CheckBox) q.findViewById(BOXES[wrong(data.get(1)).charAt(0) - 'A'])).isChecked());
        assertEquals("你答错了，正确答案是" + data.get(1).getAnswer(), text(q, R.id.TrueOrFalse_text));
        assertEquals(View.GONE, q.findViewById(R.id.ok_btn).getVisibility());
        q.findViewById(R.id.back_to_result).performClick();
        assertEquals(View.VISIBLE, q.findViewById(R.id.result_rl).getVisibility());

        // Try again finishes this activity and starts a new one at the first question, under the
        // same title.
        q.findViewById(R.id.try_again).performClick();
        assertTrue(q.isFinishing());
        QuestionActivity again = (QuestionActivity) next(q);
        assertEquals(data.get(0).getTitle(), text(again, R.id.exam_content));
        assertEquals("每日一练", text(again, R.id.sec_title));
    }

    @Test
    public void multipleChoiceKeepsAllLettersEvenFirstAndSingleKeepsOne() {
        QuestionActivity q = practice("xuesheng");
        // The list is copied, so the intent's list is left untouched.
        List<QuestionList> list = new ArrayList<QuestionList>(data(q));
        QuestionList multi = null, single = null;
        for (QuestionList question : list) {
            // Takes the first multi-choice question and the first question of any other type. Both
            // must exist, or the remove and add calls get null.
            if (question.getType().equals("multi_choice") && multi == null) {
                multi = question;
            } else if (!question.getType().equals("multi_choice") && single == null) {
                single = question;
            }
        }
        // The multi-choice question is moved to the front and the single question to second, so
        // they come up in that order.
        list.remove(multi);
        list.remove(single);
        list.add(0, multi);
        list.add(1, single);
        QuestionActivity.actionStart(home, list, true);
        // actionStart was given home, so the new activity is taken from home's started intents.
        q = (QuestionActivity) next(home);

        // nothing chosen: no verdict
        pick(q, "AA");
        // Tapping A twice checks it and then unchecks it, so OK finds nothing chosen and only
        // shows a hint.
        q.findViewById(R.id.ok_btn).performClick();
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, q.findViewById(R.id.TrueOrFalse).getVisibility());

        // DCBA checks all four boxes.
        pick(q, "DCBA");
        // The next pick unchecks every letter not in the answer, leaving exactly the answer's
        // letters. For example, answer "AC" removes A and C from ABCD and taps "BD".
        pick(q, "ABCD".replaceAll("[" + multi.getAnswer() + "]", ""));
        for (int i = 0; i < 4; i++) {
            assertEquals(multi.getAnswer().indexOf('A' + i) >= 0, ((CheckBox) q.findViewById(BOXES[i])).isChecked());
        }
        q.findViewById(R.id.ok_btn).performClick();
        assertEquals("恭喜您,答对了！", text(q, R.id.TrueOrFalse_text));

        // This press leaves the verdict for the single question.
        q.findViewById(R.id.ok_btn).performClick();
        // In single choice a later tap replaces an earlier one, so tapping A then B leaves only B
        // checked.
        pick(q, "AB");
        assertFalse(((CheckBox) q.findViewById(R.id.select_A)).isChecked());
        q.findViewById(R.id.ok_btn).performClick();
        // B is the only letter checked, so the verdict depends on whether the single answer is B.
        assertEquals(single.getAnswer().equals("B") ? "恭喜您,答对了！" : "你答错了，正确答案是" + single.getAnswer(),
                text(q, R.id.TrueOrFalse_text));
    }

    @Test
    public void theStarStoresAFavouriteForTheStudentAndUndoesIt() {
        QuestionActivity q = practice("lianxi");
        // The account lianxi has studentId 27, which the store is then filtered by.
        int student = q.getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("studentId", 0);
        assertEquals(27, student);
        // The question id is held as a String and parsed to compare with the stored int.
        int id = Integer.parseInt(data(q).get(0).getId());

        q.findViewById(R.id.iamge_collection).performClick();
        waitUntil(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> favs = StubServer.store().filter("questionFavorites", "studentId", student);
        assertEquals(1, favs.size());
        // Exactly one favourite is stored, holding this question's id.
        assertEquals(id, favs.get(0).get("questionId").getAsInt());

        // now marked: the star takes it back
        q.findViewById(R.id.iamge_collection).performClick();
        waitUntil(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap of the star removes the favourite, leaving no entries for the student.
        assertTrue(StubServer.store().filter("questionFavorites", "studentId", student).isEmpty());
    }
}
