// Stand-in backend, part 1: users, SMS codes, login, profile, children, messages, customer service, home.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static stubserver.BackendServer.Refusal;
import static stubserver.BackendServer.find;
import static stubserver.BackendServer.page;
import static stubserver.BackendServer.where;

class AccountRoutes {

    static void register(final BackendServer server) {
        server.route("sms/send", r -> {
            if (!r.get("phone").matches("1\\d{10}")) {
                throw new Refusal(0, "手机号格式错误");
            }
            // No SMS is sent; the code is only stored in smsCodes, queued in smsOutbox and
            // printed, so tests read it from there.
            String code = server.code4();
            server.smsCodes.put(r.get("type") + ":" + r.get("phone"), code);
            server.smsOutbox.add(r.get("phone") + ":" + code);
            System.out.println("[server] SMS to " + r.get("phone") + ": " + code);
            return "验证码已发送";
        });
        server.route("Login/login", r -> {
            checkCode(server, "1", r);
            JSONObject user = find(server.state.getJSONArray("users"), "mobile", r.get("phone"));
            if (user == null) {
                user = new JSONObject(true);
                user.put("id", server.nextId("users"));
                user.put("pkid", user.getString("id"));
                user.put("mobile", r.get("phone"));
                user.put("user_name", "用户" + r.get("phone").substring(7));
                user.put("password", "");
                user.put("avatar", "");
                user.put("desc", "");
                user.put("m_id", "");
                user.put("music_vip", 0);
                user.put("shop_vip", 0);
                server.state.getJSONArray("users").add(user);
            }
            user.put("auth_token", server.token());
            return user;
        });
        // The test-login request that LoginPwdActivity sends: phone and password (field "code") of a user.
        server.route("user/login", r -> {
            JSONObject user = find(server.state.getJSONArray("users"), "mobile", r.get("phone"));
            if (user == null || r.get("code").isEmpty() || !r.get("code").equals(user.getString("password"))) {
                throw new Refusal(0, "账号密码错误");
            }
            user.put("auth_token", server.token());
            JSONObject data = new JSONObject(true);
            data.put("userInfo", user);
            data.put("configMap", server.state.getJSONObject("config_map"));
            return data;
        });
        server.route("Login/forget", r -> {
            checkCode(server, "2", r);
            JSONObject user = find(server.state.getJSONArray("users"), "mobile", r.get("phone"));
            if (user == null) {
                throw new Refusal(0, "该手机号未注册");
            }
            user.put("password", checkPassword(r));
            return "重置密码成功";
        });
        server.route("Login/setPwdAndRec", r -> {
            JSONObject user = r.user();
            user.put("password", checkPassword(r));
            if (!r.get("rec_code").isEmpty()) {
                user.put("rec_code", r.get("rec_code"));
            }
            return "设置成功";
        });
        server.route("Users/getUserInfo", r -> r.user());
        server.route("user/user_update", r -> {
            JSONObject user = r.user();
            for (String key : new String[]{"avatar", "user_name", "desc"}) {
                if (r.params.containsKey(key)) {
                    user.put(key, r.get(key));
                }
            }
            return user;
        });
        server.route("FileUploads/uploadImg", r -> {
            if (r.file == null) {
                throw new Refusal(0, "请选择图片");
            }
            String path = "/uploads/" + server.token() + ".jpg";
            server.uploads.put(path, r.file);
            return new BackendServer.Data(path);
        });
        server.route("index/user_children_list", r -> where(server.state.getJSONArray("children"), "uid", r.user().get("id")));
        server.route("user/user_children_add", r -> {
            JSONObject user = r.user();
            JSONObject child = find(where(server.state.getJSONArray("children"), "uid", user.get("id")), "id", r.get("id"));
            boolean add = child == null;
            if (add) {
                child = new JSONObject(true);
                child.put("id", server.nextId("children"));
                child.put("uid", user.get("id"));
                child.put("select", 0);
                server.state.getJSONArray("children").add(child);
            }
            for (String key : new String[]{"child_name", "sex", "birth_day", "img"}) {
                if (r.params.containsKey(key)) {
                    child.put(key, r.get(key));
                }
            }
            child.put("age", age(child.getString("birth_day")));
            return add ? "添加成功" : "修改成功";
        });
        server.route("user/user_children_del", r -> {
            JSONObject child = find(where(server.state.getJSONArray("children"), "uid", r.user().get("id")), "id", r.get("id"));
            if (child == null) {
                throw new Refusal(0, "宝贝不存在");
            }
            server.state.getJSONArray("children").remove(child);
            return "删除成功";
        });
        server.route("index/user_children_select", r -> {
            JSONArray children = where(server.state.getJSONArray("children"), "uid", r.user().get("id"));
            if (find(children, "id", r.get("id")) == null) {
                throw new Refusal(0, "宝贝不存在");
            }
            for (Object o : children) {
                ((JSONObject) o).put("select", r.get("id").equals(((JSONObject) o).getString("id")) ? 1 : 0);
            }
            return "切换成功";
        });
        server.route("Users/getMsgList", r -> page(where(server.state.getJSONArray("messages"), "uid", r.user().get("id")), r));
        server.route("Users/getMsgCount", r -> where(where(server.state.getJSONArray("messages"), "uid", r.user().get("id")), "is_read", 0).size());
        server.route("Users/updateMsg", r -> {
            for (Object o : where(server.state.getJSONArray("messages"), "uid", r.user().get("id"))) {
                JSONObject message = (JSONObject) o;
                if (r.get("id").isEmpty() || r.get("id").equals(message.getString("id"))) {
                    message.put("is_read", 1);
                }
            }
            return "已读";
        });
        server.route("Setting/kefu", r -> server.state.getJSONArray("kefu"));
        server.route("index/qdy", r -> server.state.getJSONArray("jg_lessons"));
    }

    private static void checkCode(BackendServer server, String type, BackendServer.Request r) {
        String code = server.smsCodes.get(type + ":" + r.get("phone"));
        if (code == null || !code.equals(r.get("code"))) {
            throw new Refusal(0, "验证码错误");
        }
        server.smsCodes.remove(type + ":" + r.get("phone"));
    }

    private static String checkPassword(BackendServer.Request r) {
        if (r.get("password").length() < 6) {
            throw new Refusal(0, "密码至少6位");
        }
        return r.get("password");
    }

    static String age(String birthDay) {
        try {
            java.time.Period period = java.time.Period.between(java.time.LocalDate.parse(birthDay), java.time.LocalDate.now());
            return period.getYears() + "岁" + period.getMonths() + "个月";
        } catch (Exception e) {
            return "";
        }
    }
}
