package com.elralio.aide.voice;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ui.voice.VoiceAssistantActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TmpSkillsProbeTest {
    @Test
    public void probe() throws Exception {
        Backend backend = TestBackend.start();
        VoiceAssistantActivity voice = VoiceScreens.open(backend, "13800000199");
        for (String w : new String[]{"出车", "这个月提成多少", "我的积分", "开哪个平台赚得多", "滴滴有什么奖励", "抽成不对", "申诉失败", "解释规则", "你能做什么", "删除数据", "天气", "谢谢", "上传订单", "你记得我"}) {
            System.out.println("PROBE " + w + " => " + VoiceScreens.say(voice, w).replace('\n', ' '));
        }
        TestBackend.stop(backend);
    }
}
