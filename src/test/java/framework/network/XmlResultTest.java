package framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.app.setting.SystemInitResponse;
import com.syrinor.blacksys.lib.domain.entity.SystemInitEntity;

import framework.network.base.TTURLXmlResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The camera's XML replies: the result errorCode rule, and the system info with its model id. */
@RunWith(RobolectricTestRunner.class)
public class XmlResultTest {

    @Test
    public void nonEmptyErrorCodeIsAnError() {
        assertNull(finish("<?xml version=\"1.0\"?>\n<result errorCode=\"\"/>"));
        assertNull(finish("<result/>"));
        assertNull(finish("<config><cfg_ver>1</cfg_ver></config>"));

        Context ctx = RuntimeEnvironment.getApplication();
        TRError known = finish("<result errorCode=\"E1_NO_SUCH_DATA\"/>");
        assertEquals("E1_NO_SUCH_DATA", known.getErrorCode());
        assertEquals(ctx.getString(R.string.E1_NO_SUCH_DATA), known.getMessage(ctx));
    }

    @Test
    public void systemInfoMapsTheCameraModelId() {
        String[][] cases = {{"101", "101"}, {"36", "101"}, {"16", "100"}, {"100", "100"}, {"13", "100"}};
        for (String[] c : cases) {
            SystemInitEntity e = systemInit("<systeminit><system_model_id>" + c[0]
                    + "</system_model_id><system_rootfs>1.05</system_rootfs>"
                    + "<system_rearcam_connect>0</system_rearcam_connect></systeminit>");
            assertEquals(c[0], Integer.parseInt(c[1]), e.getSystemModelId());
            assertEquals("1.05", e.getSystemRootFs());
            assertEquals(0, e.getSystemRearcamConnect());
        }
        assertEquals(100, systemInit("<reply><systeminit><system_sd>1</system_sd></systeminit></reply>")
                .getSystemModelId());
        assertNull(systemInit("<result errorCode=\"\"/>"));
    }

    /** Hands the reply to a GET command's XML response as the loader does; the error its callback gets. */
    private static TRError finish(String reply) {
        TRDefaultHttpCommand command = (TRDefaultHttpCommand) TRHttpCommandUtils.createForXmlGet(
                "http://127.0.0.1:8080/reply.xml", null);
        TTURLXmlResponse response = (TTURLXmlResponse) command.getRequest().getResponse();
        assertNull(response.processResponse(reply.getBytes(StandardCharsets.UTF_8), command.getRequest()));
        TRError[] got = new TRError[1];
        boolean[] called = new boolean[1];
        command.callbackHandler = new TRHttpCommandCallback() {
            @Override
            public void commandDidFinishLoadXml(TRHttpCommand c, Map<String, Object> data, TRError error) {
                called[0] = true;
                got[0] = error;
            }
        };
        command.requestDidFinishLoad(command.getRequest());
        assertTrue(called[0]);
        return got[0];
    }

    private static SystemInitEntity systemInit(String reply) {
        SystemInitResponse response = new SystemInitResponse();
        assertNull(response.processResponse(reply.getBytes(StandardCharsets.UTF_8), null));
        return response.systemInitEntity;
    }
}
