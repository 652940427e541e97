// Stand-in backend, part 3: home page, tracks, play history / list / collections, VIP check, daily listening,
// story mothers.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;

import static stubserver.BackendServer.where;

class MusicRoutes {

    static void register(final BackendServer server) {
        server.route("index/index", r -> {
            JSONObject home = new JSONObject(true);
            home.put("show_vip", r.user == null ? 0 : 1 - r.user.getIntValue("music_vip"));
            home.put("banner", server.state.getJSONArray("banners"));
            home.put("cartoon", server.state.getJSONArray("tracks"));
            home.put("children", r.user == null ? new JSONArray() : where(server.state.getJSONArray("children"), "uid", r.user.get("id")));
            home.put("history", new JSONArray());
            home.put("user_song", new JSONArray());
            return home;
        });
    }

    /** One second of a 440 Hz tone as 8 kHz 8-bit mono WAV: the audio every track URL serves. */
    static byte[] tone() {
        int n = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] header = {0x46464952, 36 + n, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 8000, 0x00080001, 0x61746164, n};
        for (int word : header) {
            for (int b = 0; b < 4; b++) {
                out.write(word >> (8 * b));
            }
        }
        for (int i = 0; i < n; i++) {
            out.write((int) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return out.toByteArray();
    }
}
