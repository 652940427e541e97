// Stand-in backend, part 3: home page, tracks, play history / list / collections, VIP check, daily listening,
// story mothers.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;

import static stubserver.BackendServer.Refusal;
import static stubserver.BackendServer.find;
import static stubserver.BackendServer.page;
import static stubserver.BackendServer.where;

class MusicRoutes {

    static void register(final BackendServer server) {
        server.route("index/index", r -> {
            JSONObject home = new JSONObject(true);
            home.put("show_vip", r.user == null ? 0 : 1 - r.user.getIntValue("music_vip"));
            home.put("banner", server.state.getJSONArray("banners"));
            home.put("cartoon", items(server, server.state.getJSONArray("tracks"), r.user));
            home.put("children", r.user == null ? new JSONArray() : where(server.state.getJSONArray("children"), "uid", r.user.get("id")));
            home.put("history", r.user == null ? new JSONArray() : tracks(server, r.user, "history"));
            home.put("user_song", r.user == null ? new JSONArray() : tracks(server, r.user, "song"));
            return home;
        });
        server.route("user/user_history", r -> tracks(server, r.user(), "history"));
        server.route("user/user_song", r -> tracks(server, r.user(), "song"));
        server.route("user/user_collect_list", r -> tracks(server, r.user(), "collect"));
        server.route("user/user_history_del", r -> delete(server, r, "history"));
        server.route("user/del", r -> delete(server, r, "song"));
        server.route("user/user_collect_del", r -> delete(server, r, "collect"));
        server.route("user/user_collect", r -> {
            JSONArray collect = mine(server, r.user(), "collect");
            JSONObject track = track(server, r.get("id"));
            if (at(collect, track.get("id")) >= 0) {
                return "已收藏";
            }
            collect.add(0, track.getIntValue("id"));
            return "收藏成功";
        });
        server.route("song/details", r -> {
            JSONObject track = track(server, r.get("id"));
            int id = track.getIntValue("id");
            track.put("click_num", track.getIntValue("click_num") + 1);
            if (r.user != null) {
                JSONArray history = mine(server, r.user, "history");
                int i = at(history, id);
                if (i >= 0) {
                    history.remove(i);
                }
                history.add(0, id);
                JSONArray song = mine(server, r.user, "song");
                if (at(song, id) < 0) {
                    song.add(id);
                }
            }
            JSONObject detail = item(server, track, r.user);
            detail.put("is_book", track.getIntValue("book_id") > 0 ? 1 : 0);
            JSONObject mama = find(server.state.getJSONArray("mamas"), "id", track.get("mama_id"));
            if (mama != null) {
                JSONObject story = new JSONObject(true);
                story.put("pkid", mama.getString("id"));
                story.put("song_name", mama.get("user_name"));
                story.put("song_img", mama.get("avatar"));
                detail.put("story", story);
            }
            return detail;
        });
        server.route("vip/music_vip", r -> {
            boolean vip = r.user != null && r.user.getIntValue("music_vip") == 1;
            JSONObject answer = new JSONObject(true);
            answer.put("can_play", vip ? 1 : 0);
            answer.put("show_vip", r.user == null || vip ? 0 : 1);
            answer.put("msg", vip ? "可以收听" : r.user == null ? "请先登录后收听" : "开通VIP后可收听");
            return answer;
        });
        server.route("Everyday/index", r -> server.state.getJSONArray("everyday"));
        server.route("Everyday/list1", r -> items(server, where(server.state.getJSONArray("tracks"), "cate_id", r.get("id")), r.user));
        server.route("Story/paihang", r -> {
            int type = r.getInt("type", 0);
            if (type < 1 || type > 3) {
                throw new Refusal(0, "排行类型错误");
            }
            String key = new String[]{"zan", "words", "fans"}[type - 1];
            JSONArray list = new JSONArray();
            for (Object o : server.state.getJSONArray("mamas")) {
                list.add(mother(server, (JSONObject) o, r.user));
            }
            list.sort((a, b) -> ((JSONObject) b).getIntValue(key) - ((JSONObject) a).getIntValue(key));
            return page(list, r);
        });
        server.route("Story/mamaDeatil", r -> {
            JSONObject detail = new JSONObject(true);
            detail.put("user_info", mother(server, mama(server, r.get("puid")), r.user));
            detail.put("list", items(server, where(server.state.getJSONArray("tracks"), "mama_id", r.get("puid")), r.user));
            return detail;
        });
        server.route("Story/getGuanZhuList", r -> {
            JSONObject user = r.get("puid").isEmpty() ? r.user() : find(server.state.getJSONArray("users"), "pkid", r.get("puid"));
            if (user == null) {
                throw new Refusal(0, "用户不存在");
            }
            JSONArray list = new JSONArray();
            for (Object id : mine(server, user, "guanzhu")) {
                JSONObject mama = find(server.state.getJSONArray("mamas"), "id", id);
                if (mama != null) {
                    list.add(mother(server, mama, r.user == null ? user : r.user));
                }
            }
            return list;
        });
        server.route("Story/guanzhu", r -> {
            JSONArray follows = mine(server, r.user(), "guanzhu");
            JSONObject mama = mama(server, r.get("id"));
            int now = toggle(follows, mama.getIntValue("id"));
            mama.put("fans", mama.getIntValue("fans") + (now == 1 ? 1 : -1));
            return code(now, now == 1 ? "关注成功" : "已取消关注");
        });
        server.route("Story/zan", r -> {
            JSONArray likes = mine(server, r.user(), "zan");
            JSONObject mama = mama(server, r.get("id"));
            int now = toggle(likes, mama.getIntValue("id"));
            mama.put("zan", mama.getIntValue("zan") + (now == 1 ? 1 : -1));
            return code(now, now == 1 ? "点赞成功" : "已取消点赞");
        });
        server.route("Story/collect", r -> {
            JSONArray collect = mine(server, r.user(), "collect");
            int now = toggle(collect, track(server, r.get("id")).getIntValue("id"));
            return code(now, now == 1 ? "收藏成功" : "已取消收藏");
        });
    }

    /** The user's own list (history, song, collect, guanzhu, zan) of ids in state "user_music", made when missing. */
    static JSONArray mine(BackendServer server, JSONObject user, String key) {
        JSONObject all = music(server);
        JSONObject own = all.getJSONObject(user.getString("id"));
        if (own == null) {
            all.put(user.getString("id"), own = new JSONObject(true));
        }
        JSONArray list = own.getJSONArray(key);
        if (list == null) {
            own.put(key, list = new JSONArray());
        }
        return list;
    }

    static JSONObject music(BackendServer server) {
        if (server.state.getJSONObject("user_music") == null) {
            server.state.put("user_music", new JSONObject(true));
        }
        return server.state.getJSONObject("user_music");
    }

    static int at(JSONArray list, Object id) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i)).equals(String.valueOf(id))) {
                return i;
            }
        }
        return -1;
    }

    /** Removes id when present (0) or puts it first (1): the new state. */
    static int toggle(JSONArray list, int id) {
        int i = at(list, id);
        if (i >= 0) {
            list.remove(i);
            return 0;
        }
        list.add(0, id);
        return 1;
    }

    static JSONObject code(int code, String tips) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("tips", tips);
        return answer;
    }

    static JSONObject track(BackendServer server, String id) {
        return server.item("tracks", id, "音频不存在");
    }

    static JSONObject mama(BackendServer server, String id) {
        return server.item("mamas", id, "故事妈妈不存在");
    }

    /** A track as the app's HuibenBean: with the viewer's is_collect and the number of users who collected it. */
    static JSONObject item(BackendServer server, JSONObject track, JSONObject user) {
        JSONObject item = new JSONObject(true);
        item.putAll(track);
        item.put("is_collect", user != null && at(mine(server, user, "collect"), track.get("id")) >= 0 ? 1 : 0);
        int collect = 0;
        for (Object own : music(server).values()) {
            JSONArray list = ((JSONObject) own).getJSONArray("collect");
            collect += list != null && at(list, track.get("id")) >= 0 ? 1 : 0;
        }
        item.put("collect", collect);
        return item;
    }

    static JSONArray items(BackendServer server, JSONArray tracks, JSONObject user) {
        JSONArray items = new JSONArray();
        for (Object track : tracks) {
            items.add(item(server, (JSONObject) track, user));
        }
        return items;
    }

    static JSONArray tracks(BackendServer server, JSONObject user, String key) {
        JSONArray items = new JSONArray();
        for (Object id : mine(server, user, key)) {
            JSONObject track = find(server.state.getJSONArray("tracks"), "id", id);
            if (track != null) {
                items.add(item(server, track, user));
            }
        }
        return items;
    }

    static String delete(BackendServer server, BackendServer.Request r, String key) {
        JSONArray list = mine(server, r.user(), key);
        if (r.get("ids").trim().isEmpty()) {
            list.clear();
        }
        for (String id : r.get("ids").split(",")) {
            int i = at(list, id.trim());
            if (i >= 0) {
                list.remove(i);
            }
        }
        return "删除成功";
    }

    /** A story mother as StoryMotherBean / the profile's user_info, seen by viewer (may be null). */
    static JSONObject mother(BackendServer server, JSONObject mama, JSONObject viewer) {
        JSONObject mother = new JSONObject(true);
        mother.putAll(mama);
        mother.put("words", where(server.state.getJSONArray("tracks"), "mama_id", mama.get("id")).size());
        mother.put("is_guanzhu", viewer != null && at(mine(server, viewer, "guanzhu"), mama.get("id")) >= 0 ? 1 : 0);
        mother.put("is_zan", viewer != null && at(mine(server, viewer, "zan"), mama.get("id")) >= 0 ? 1 : 0);
        return mother;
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
