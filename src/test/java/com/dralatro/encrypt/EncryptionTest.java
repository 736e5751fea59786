/*
 * Two file round trips through the encrypt codec. The first starts EncryptionActivity, which
 * writes a text to mnt/sdcard/test.txt and logs what it reads back. The second writes a user-info
 * text with EncryptWriter under OldDbConstants' paths and reads it back through
 * UserDbSearch.getUserInfo.
 */
package com.dralatro.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dralatro.provider.UserDbSearch;
import com.dralatro.provider.mhc.info.UserBaseInfo;
import com.dralatro.provider.zsc.info.OldDbConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The encryption demo screen writes a text through libencrypt (its stand-in codec) and reads it
 * back; the user-info file that the personal-setting app writes the same way is read by
 * UserDbSearch.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

    @Test
    public void demoScreenWritesEncryptedAndReadsBack() throws Exception {
        // the screen's relative path mnt/sdcard/test.txt: on the device from /, here from the
        // working directory
        File sdcard = new File("mnt/sdcard");
        // Creates both directories under the working directory before the activity tries to write
        // there.
        sdcard.mkdirs();
        try {
            // The write and the read-back both happen during setup(), so their results can be
            // checked right away.
            Robolectric.buildActivity(EncryptionActivity.class).setup();
            String text = "username=demo_user\nrealname=示例\nprovince=11\ncity=1101\ndistrict=110101\n"
                    + "subject_1=0\nsubject_2=1\n";
            // The last message under the "encryption" tag is the text the screen read back.
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("encryption");
            assertEquals(text, logs.get(logs.size() - 1).msg);
            byte[] file = Files.readAllBytes(new File(sdcard, "test.txt").toPath());
            // The file is compared with the GBK bytes of the text.
            byte[] plain = text.getBytes(Charset.forName("gbk"));
            // Equal lengths with different bytes: the codec keeps the size but changes the
            // content.
            assertEquals(plain.length, file.length);
            assertFalse("not kept as plain text", Arrays.equals(plain, file));
        } finally {
            new File(sdcard, "test.txt").delete();
            sdcard.delete();
            sdcard.getParentFile().delete();
        }
    }

    @Test
    public void userInfoIsReadFromThePersonalSettingFiles() throws Exception {
        UserDbSearch search = UserDbSearch.getInstance(RuntimeEnvironment.getApplication());
        File text = new File(OldDbConstants.USERINFOPATH + ".txt");
        // Removes any file left from an earlier run, so the null case below is real.
        text.delete();
        assertNull("no files, no user", search.getUserInfo());

        // The text file's parent directory is created, and empty files are made at USERINFOPATH
        // and SUBJECTPATH, before the encrypted text is written.
        text.getParentFile().mkdirs();
        new File(OldDbConstants.USERINFOPATH).createNewFile();
        new File(OldDbConstants.SUBJECTPATH).createNewFile();
        EncryptWriter writer = new EncryptWriter(text.getPath());
        writer.write("uid=1234\nusername=student09\nrealname=王小明\ngrade=515\n");
        writer.write("schoolStr=实验小学\nschool=88\nprovStr=广东省\ncityStr=中山市\nprovince=44\ncity=4420\n");
        // The writer is flushed and closed before getUserInfo reads the file.
        writer.flush();
        writer.close();

        UserBaseInfo user = search.getUserInfo();
        assertNotNull(user);
        assertEquals(1234, user.uid);
        assertEquals("王小明", user.realName);
        // The file holds grade=515, and the test expects it back as the grade text 三年级. The other
        // fields come back as written: uid, realname, schoolStr and city.
        assertEquals("三年级", user.gradeStr);
        assertEquals("实验小学", user.schoolName);
        assertEquals(4420, user.cityId);
    }
}
