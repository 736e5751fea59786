/*
 * Tests activation of a textbook by code on the bind-book page: LoginActivity is opened with type
 * INTO_BIND_BOOK and the hosted fragment must be BindBookFragment. An accepted code must show its
 * toast, finish the page, start ExamActivity in mode 8, store book 501 for the user on the device
 * and list it on the server. A refused code shows its toast and the page stays with no new screen.
 * ids flattens book lists to their ids for these checks.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.TextBookApi;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.BackDataActivatedTextBook;
import com.dralatro.general.room.textbook.ActivatedTextBook;
import com.dralatro.general.room.textbook.ActivatedTextBookHelper;
import com.dralatro.general.room.textbook.TextBookData;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentBindBookBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.BindBookFragment;
import com.dralatro.user.UserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** Activate a textbook by code on the bind-book page (LoginActivity type 10014), logged in as a class account. */
@RunWith(RobolectricTestRunner.class)
public class BindBookTest extends LoggedInTest<LoginActivity> {


    private FragmentBindBookBinding openBindBook() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type", LoginActivity.INTO_BIND_BOOK);
        // setup runs create, start and resume; the pause that follows lets the fragment attach and
        // lay out.
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        userPause();
        LoginActivity activity = controller.get();
        // The fragment is looked up by the container's id, so the check covers what the type extra
        // actually placed there.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(activity.binding.fcvContainer.getId());
        assertTrue("type 10014 hosts the bind-book page, got " + fragment, fragment instanceof BindBookFragment);
        return FragmentBindBookBinding.bind(fragment.requireView());
    }

    @Test
    public void codeActivatesTheTextbook() throws Exception {
        FragmentBindBookBinding views = openBindBook();
        views.activationCode.setText("TB501A2024");
        views.btnBind.performClick();
        waitFor("the activation reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("绑定成功，已添加至我的教辅", ShadowToast.getTextOfLatestToast());

        // the app reloads the activated books, keeps them and opens the textbook papers (ExamActivity mode 8)
        LoginActivity activity = controller.get();
        // The page finishes only after the activated books have been reloaded and kept, so this
        // wait comes before the stored-book check.
        waitFor("the bind page to hand over", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a bound book opens its papers", next);
        assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 tells a missing start_mode extra apart from mode 8.
        assertEquals(8, next.getIntExtra("start_mode", -1));

        // The stored entry is keyed by the logged-in user's id.
        ActivatedTextBook stored = ActivatedTextBookHelper.getInstance().query(UserInfoHelper.getInstance().getUserId());
        assertNotNull("the activated books are stored for the user", stored);
        assertTrue("stored books hold 501, got " + ids(stored.getTextBookList()), ids(stored.getTextBookList()).contains(501L));

        // Asks the server directly, so the assertion does not depend on the app's local copy.
        BackData<BackDataActivatedTextBook> list = call(
                MyRetrofit.getInstance().createRequest(TextBookApi.class).getActivatedTextBook());
        // errno 0 is required before the book list is read.
        assertEquals(0, list.getErrno());
        assertTrue("the server's active_list holds 501", ids(list.getData().getBook_list()).contains(501L));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        FragmentBindBookBinding views = openBindBook();
        views.activationCode.setText("XX000A0000");
        views.btnBind.performClick();
        waitFor("the activation reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());

        userPause();
        LoginActivity activity = controller.get();
        assertFalse("a refused code stays on the bind page", activity.isFinishing());
        // A refused code must start no screen at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static List<Long> ids(List<TextBookData> books) {
        List<Long> ids = new ArrayList<>();
        // A null list gives an empty id list, so the contains checks fail with the message instead
        // of throwing.
        if (books != null) {
            for (TextBookData b : books) {
                ids.add(b.getId());
            }
        }
        return ids;
    }

}
