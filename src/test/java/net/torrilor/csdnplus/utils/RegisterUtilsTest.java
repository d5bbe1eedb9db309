/*
 * Feeds saveTgc a server answer with status true and a ticket, then reads CSDNApp.loginPref: the
 * ticket is stored under TGC and the name under loginUserName, and no stored value equals the
 * password.
 */
package net.torrilor.csdnplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import net.torrilor.csdnplus.CSDNApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A registration the server accepts, as its answer is saved. */
@RunWith(RobolectricTestRunner.class)
public class RegisterUtilsTest {

    @Test
    public void aRegistrationKeepsTheTicketAndNameButNotThePassword() {
        RegisterUtils.saveTgc("{\"status\":\"true\",\"tgc\":\"TGT-7\"}", "alice", "s3cret");
        assertEquals("TGT-7", CSDNApp.loginPref.getString("TGC", null));
        assertEquals("alice", CSDNApp.loginPref.getString("loginUserName", null));
        assertFalse(CSDNApp.loginPref.getAll().containsValue("s3cret"));
    }
}
