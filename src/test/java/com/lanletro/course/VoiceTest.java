package com.lanletro.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.course.course_voice.ui.StudyAbroadVoiceActivity;
import com.lanletro.course.course_voice.ui.StudyAbroadVoicePlayingActivity;
import com.lzx.starrysky.StarrySky;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Voice lessons (app/StudyAbroadVoiceHome, app/studyvoice): the list, playing from it. */
public class VoiceTest extends CourseTest {
    @Test
    public void listPlaysTappedLessonAndOpensPlayer() {
        StudyAbroadVoiceActivity a = Robolectric.buildActivity(StudyAbroadVoiceActivity.class, route("app", "StudyAbroadVoiceHome")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("文书写作", ((TextView) list.getChildAt(1).findViewById(R.id.abroad_voice_item_title)).getText().toString());
        list.getChildAt(1).performClick();
        Intent next = nextStarted(a);
        assertEquals(StudyAbroadVoicePlayingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", StarrySky.with().getNowPlayingSongInfo().getSongId());
    }
}
