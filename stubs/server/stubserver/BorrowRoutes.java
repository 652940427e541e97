// Stand-in backend, part 2: shops, books, cart, reservations and orders, lesson tables, picture-book lists.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import static stubserver.BackendServer.Refusal;
import static stubserver.BackendServer.find;
import static stubserver.BackendServer.page;
import static stubserver.BackendServer.where;

class BorrowRoutes {

    static final String[] SORTS = {"综合排序", "借阅最多", "最新上架"};
    /** Filter list in getSelect, book field, request field. */
    static final String[][] FILTERS = {{"ages", "age_tag_text", "age"}, {"languages", "language", "language"}, {"themes", "theme_tag", "theme"}};
    static final int LOAN_DAYS = 30;
    static final int XUZU_DAYS = 10;

    static void register(final BackendServer server) {
        server.route("Borrow/getSelect", r -> {
            JSONObject select = new JSONObject(true);
            select.put("paixu", options(Arrays.asList(SORTS)));
            for (String[] f : FILTERS) {
                List<String> titles = new ArrayList<>();
                for (Object o : server.state.getJSONArray("books")) {
                    String title = ((JSONObject) o).getString(f[1]);
                    if (title != null && !title.isEmpty() && !titles.contains(title)) {
                        titles.add(title);
                    }
                }
                select.put(f[0], options(titles));
            }
            return select;
        });
        server.route("Borrow/bookList", r -> {
            JSONArray books = shopBooks(server, shop(server, r.get("shop_id")), r.user);
            for (String[] f : FILTERS) {
                String wanted = "," + r.get(f[2]) + ",";
                if (!r.get(f[2]).isEmpty()) {
                    books.removeIf(b -> !wanted.contains("," + ((JSONObject) b).getString(f[1]) + ","));
                }
            }
            if (r.get("paixu").equals(SORTS[1])) {
                books.sort(Comparator.comparingInt(b -> -((JSONObject) b).getIntValue("lend_num")));
            } else if (r.get("paixu").equals(SORTS[2])) {
                books.sort(Comparator.comparingInt(b -> -((JSONObject) b).getIntValue("id")));
            }
            return page(books, r);
        });
        server.route("borrow/getBookDeatil", r -> bookView(server, book(server, r.get("book_id")),
                r.get("shop_id").isEmpty() ? null : shop(server, r.get("shop_id")), r.user));
        server.route("Borrow/getHotBook", r -> {
            JSONArray books = shopBooks(server, shop(server, r.get("shop_id")), r.user);
            books.sort(Comparator.comparingInt(b -> -((JSONObject) b).getIntValue("lend_num")));
            return new JSONArray(books.subList(0, Math.min(6, books.size())));
        });
        server.route("Borrow/search", r -> {
            String key = r.get("keyword").trim();
            JSONArray books = shopBooks(server, shop(server, r.get("shop_id")), r.user);
            books.removeIf(b -> key.isEmpty() || !(((JSONObject) b).getString("title") + ((JSONObject) b).getString("author")).contains(key));
            return books;
        });
        server.route("Borrow/searchshop", r -> {
            JSONArray shops = new JSONArray();
            for (Object o : server.state.getJSONArray("shops")) {
                JSONObject shop = (JSONObject) o;
                if ((shop.getString("user_name") + shop.getString("address")).contains(r.get("name").trim())) {
                    shops.add(shopView(shop, r.user));
                }
            }
            return shops;
        });

        server.route("Borrow/addBookCar", r -> {
            JSONObject user = r.user();
            JSONObject shop = shop(server, r.get("shop_id"));
            JSONObject book = book(server, r.get("book_id"));
            if (find(where(cart(server, user), "book_id", book.get("id")), "shop_id", shop.get("id")) == null) {
                if (stock(shop, book) < 1) {
                    throw new Refusal(0, "该书暂无库存");
                }
                JSONObject entry = new JSONObject(true);
                entry.put("id", server.nextId("cart"));
                entry.put("uid", user.get("id"));
                entry.put("book_id", book.get("id"));
                entry.put("shop_id", shop.get("id"));
                entry.put("is_select", 1);
                server.state.getJSONArray("cart").add(entry);
            }
            return cart(server, user).size();
        });
        server.route("Borrow/getBookCarCount", r -> cart(server, r.user()).size());
        server.route("Borrow/getBookCar", r -> {
            JSONArray list = new JSONArray();
            for (Object o : cart(server, r.user())) {
                JSONObject entry = new JSONObject(new LinkedHashMap<>((JSONObject) o));
                entry.put("is_add", 1);
                entry.put("book_info", bookView(server, book(server, entry.getString("book_id")), shop(server, entry.getString("shop_id")), r.user));
                list.add(entry);
            }
            return list;
        });
        server.route("Borrow/removeBookCar", r -> {
            JSONObject entry = find(cart(server, r.user()), "id", r.get("id"));
            if (entry == null) {
                throw new Refusal(0, "书袋中没有这本书");
            }
            server.state.getJSONArray("cart").remove(entry);
            return cart(server, r.user()).size();
        });
        server.route("Borrow/carSelect", r -> {
            JSONArray cart = cart(server, r.user());
            if (!r.get("id").isEmpty()) {
                cart = where(cart, "id", r.get("id"));
                if (cart.isEmpty()) {
                    throw new Refusal(0, "书袋中没有这本书");
                }
            }
            for (Object o : cart) {
                ((JSONObject) o).put("is_select", r.getInt("is_select", 0) == 1 ? 1 : 0);
            }
            return "已更新";
        });
        server.route("Borrow/yuyueBook", r -> {
            JSONObject user = r.user();
            List<JSONObject> entries = new ArrayList<>();
            for (String id : r.get("ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    JSONObject entry = find(cart(server, user), "book_id", id.trim());
                    if (entry == null) {
                        throw new Refusal(0, "书袋中没有这本书");
                    }
                    if (!entries.isEmpty() && !entry.getString("shop_id").equals(entries.get(0).getString("shop_id"))) {
                        throw new Refusal(0, "一次只能预约同一店铺的图书");
                    }
                    entries.add(entry);
                }
            }
            if (entries.isEmpty()) {
                throw new Refusal(0, "请选择要预约的图书");
            }
            JSONArray bookIds = new JSONArray();
            entries.forEach(e -> bookIds.add(e.get("book_id")));
            newOrder(server, user, entries.get(0).getString("shop_id"), bookIds);
            server.state.getJSONArray("cart").removeAll(entries);
            return "预约成功，店铺备书后即可取书";
        });

        server.route("Borrow/getOrderList", r -> {
            JSONArray list = new JSONArray();
            for (Object o : orders(server, r.user())) {
                if (r.get("status").isEmpty() || r.get("status").equals(((JSONObject) o).getString("status"))) {
                    list.add(o);
                }
            }
            JSONArray views = new JSONArray();
            for (Object o : page(list, r)) {
                views.add(orderView(server, (JSONObject) o, r.user));
            }
            return views;
        });
        server.route("Borrow/orderDeatil", r -> {
            if (!r.get("id").isEmpty()) {
                return orderView(server, order(server, r), r.user);
            }
            boolean loan = r.getInt("type", 1) == 2;
            JSONObject order = find(orders(server, r.user()), "status", loan ? 2 : 1);
            if (order == null) {
                throw new Refusal(0, loan ? "暂无待归还订单" : "暂无预约");
            }
            return orderView(server, order, r.user);
        });
        server.route("Borrow/getPwd", r -> {
            JSONObject order = order(server, r);
            JSONArray progress = order.getJSONArray("progress");
            if (order.getIntValue("status") != 1) {
                throw new Refusal(0, "该订单不在待取书状态");
            }
            if (!progress.contains(2)) {
                throw new Refusal(0, "店铺正在备书，请稍后再来");
            }
            if (!progress.contains(3)) {
                progress.add(3);
                order.put("box", String.format("%02d", order.getIntValue("id") % 20 + 1));
                order.put("pwd", server.code4());
            }
            return pwdInfo(order);
        });
        server.route("Borrow/getBookOk", r -> {
            JSONObject order = order(server, r);
            if (order.getIntValue("status") != 1 || !order.getJSONArray("progress").contains(3)) {
                throw new Refusal(0, "请先获取柜子密码再取书");
            }
            order.put("status", 2);
            order.put("confirm_at", now());
            order.put("due_at", now() + LOAN_DAYS * 86400L);
            order.put("is_application_status", "1");
            for (Object id : order.getJSONArray("books")) {
                JSONObject book = book(server, String.valueOf(id));
                book.put("lend_num", book.getIntValue("lend_num") + 1);
            }
            return "取书成功";
        });
        server.route("Borrow/cancleYuyue", r -> {
            JSONObject order = order(server, r);
            if (order.getIntValue("status") != 1) {
                throw new Refusal(0, "该订单不能取消");
            }
            if (order.getJSONArray("progress").contains(2)) {
                throw new Refusal(0, "店铺已备好书，不能取消预约");
            }
            order.put("status", 4);
            order.put("cancel_at", now());
            addStock(server, order, 1);
            return "已取消预约";
        });
        server.route("Borrow/againYuyue", r -> {
            JSONObject order = order(server, r);
            if (order.getIntValue("status") != 3 && order.getIntValue("status") != 4) {
                throw new Refusal(0, "该订单不能再次预约");
            }
            newOrder(server, r.user(), order.getString("m_id"), order.getJSONArray("books"));
            return "再次预约成功";
        });
        server.route("Borrow/getxutext", r -> {
            JSONObject order = loan(server, r);
            String due = day(order.getLongValue("due_at"));
            return "1".equals(order.getString("delay_status")) ? "本单已续租过一次，请于" + due + "前归还。"
                    : "本单应于" + due + "前归还，申请续租后最多可延长" + XUZU_DAYS + "天，每个订单可续租一次。";
        });
        server.route("Borrow/applyXuzu", r -> {
            JSONObject order = loan(server, r);
            int days = r.getInt("days", 0);
            if (!"1".equals(order.getString("is_application_status"))) {
                throw new Refusal(0, "已申请归还，不能续租");
            }
            if ("1".equals(order.getString("delay_status"))) {
                throw new Refusal(0, "每个订单只能续租一次");
            }
            if (days < 1 || days > XUZU_DAYS) {
                throw new Refusal(0, "续租天数为1到" + XUZU_DAYS + "天");
            }
            order.put("due_at", order.getLongValue("due_at") + days * 86400L);
            order.put("delay_status", "1");
            order.put("delay_day", String.valueOf(days));
            return "续租成功，请于" + day(order.getLongValue("due_at")) + "前归还";
        });
        server.route("Borrow/appyReturn", r -> {
            JSONObject order = loan(server, r);
            String status = order.getString("is_application_status");
            if ("3".equals(status)) {
                throw new Refusal(0, "图书已放入柜子，请等待店铺确认");
            }
            if (r.get("box").trim().isEmpty()) {
                if (!"1".equals(status)) {
                    throw new Refusal(0, "请输入柜号");
                }
                order.put("is_application_status", "2");
                return "申请归还成功，请将图书放入柜子后填写柜号";
            }
            order.put("is_application_status", "3");
            order.put("return_box", r.get("box").trim());
            order.put("return_at", now() + server.state.getIntValue("shop_seconds"));
            return "归还已提交，等待店铺确认";
        });
        server.route("Borrow/orderOB", r -> {
            JSONObject order = order(server, r);
            if (r.get("content").trim().isEmpty()) {
                throw new Refusal(0, "请填写异议内容");
            }
            if (r.get("imgs").replace("#", "").trim().isEmpty()) {
                throw new Refusal(0, "请上传图片");
            }
            if (order.getIntValue("status") == 4) {
                throw new Refusal(0, "已取消的订单不能提交异议");
            }
            order.put("objection_status", "1");
            order.put("content", r.get("content").trim());
            order.put("pic", r.get("imgs"));
            return "异议已提交，店铺会尽快处理";
        });
        server.route("Borrow/getLessonTable", r -> {
            JSONObject table = find(where(server.state.getJSONArray("lesson_tables"), "shop_id", r.get("shop_id")), "month", r.get("month"));
            if (table == null) {
                throw new Refusal(0, "本月暂无课表");
            }
            return table;
        });

        server.route("index/search", r -> {
            String key = r.get("keyword").trim();
            JSONArray tracks = new JSONArray(new ArrayList<>(server.state.getJSONArray("tracks")));
            tracks.removeIf(t -> key.isEmpty() || !(((JSONObject) t).getString("name") + ((JSONObject) t).getString("desc")
                    + ((JSONObject) t).getString("author")).contains(key));
            return tracks;
        });
        server.route("index/search_hot_list", r -> {
            JSONArray tracks = tracks(server, 1);
            return new JSONArray(tracks.subList(0, Math.min(8, tracks.size())));
        });
        server.route("Cartoon/cartoon_list", r -> page(tracks(server, r.getInt("type", 1)), r));
    }

    /** The tracks, most played first (type 1) or newest first (type 2). */
    static JSONArray tracks(BackendServer server, int type) {
        JSONArray tracks = new JSONArray(new ArrayList<>(server.state.getJSONArray("tracks")));
        if (type == 2) {
            tracks.sort(Comparator.comparing(t -> ((JSONObject) t).getString("add_at") + "", Comparator.reverseOrder()));
        } else {
            tracks.sort(Comparator.comparingInt(t -> -((JSONObject) t).getIntValue("click_num")));
        }
        return tracks;
    }

    static JSONArray options(List<String> titles) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < titles.size(); i++) {
            JSONObject option = new JSONObject(true);
            option.put("id", String.valueOf(i + 1));
            option.put("title", titles.get(i));
            option.put("checked", false);
            list.add(option);
        }
        return list;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds) {
        return seconds == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    static String day(long seconds) {
        return time(seconds).split(" ")[0];
    }

    static JSONObject shop(BackendServer server, String id) {
        return server.item("shops", id, "店铺不存在");
    }

    static JSONObject book(BackendServer server, String id) {
        return server.item("books", id, "图书不存在");
    }

    static int stock(JSONObject shop, JSONObject book) {
        return shop.getJSONObject("stock").getIntValue(book.getString("id"));
    }

    static JSONArray cart(BackendServer server, JSONObject user) {
        return where(server.state.getJSONArray("cart"), "uid", user.get("id"));
    }

    static JSONObject shopView(JSONObject shop, JSONObject user) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(shop));
        int books = 0;
        for (Object count : ((JSONObject) view.remove("stock")).values()) {
            books += ((Number) count).intValue();
        }
        view.put("book_num", String.valueOf(books));
        view.put("distance", "未知");
        view.put("show_float", user != null && shop.getString("id").equals(user.getString("m_id")) ? 1 : 0);
        return view;
    }

    /** A book as seen in a shop (all shops when shop is null) by a user (may be null). */
    static JSONObject bookView(BackendServer server, JSONObject book, JSONObject shop, JSONObject user) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(book));
        int stock = 0;
        for (Object o : server.state.getJSONArray("shops")) {
            if (shop == null || shop == o) {
                stock += stock((JSONObject) o, book);
            }
        }
        view.put("stock", String.valueOf(stock));
        JSONArray added = user == null ? new JSONArray() : where(cart(server, user), "book_id", book.get("id"));
        view.put("is_add", (shop == null ? added : where(added, "shop_id", shop.get("id"))).isEmpty() ? 0 : 1);
        int read = 0;
        for (Object o : user == null ? new JSONArray() : where(server.state.getJSONArray("orders"), "uid", user.get("id"))) {
            JSONObject order = (JSONObject) o;
            if ((order.getIntValue("status") == 2 || order.getIntValue("status") == 3) && order.getJSONArray("books").contains(book.get("id"))) {
                read = 1;
            }
        }
        view.put("is_read", read);
        return view;
    }

    static JSONArray shopBooks(BackendServer server, JSONObject shop, JSONObject user) {
        JSONArray books = new JSONArray();
        for (Object o : server.state.getJSONArray("books")) {
            if (shop.getJSONObject("stock").containsKey(((JSONObject) o).getString("id"))) {
                books.add(bookView(server, (JSONObject) o, shop, user));
            }
        }
        return books;
    }

    static void addStock(BackendServer server, JSONObject order, int delta) {
        JSONObject stock = shop(server, order.getString("m_id")).getJSONObject("stock");
        for (Object id : order.getJSONArray("books")) {
            stock.put(String.valueOf(id), stock.getIntValue(String.valueOf(id)) + delta);
        }
    }

    /** A new reservation: needs the shop membership and every book in stock. */
    static void newOrder(BackendServer server, JSONObject user, String shopId, JSONArray bookIds) {
        if (user.getIntValue("shop_vip") != 1) {
            throw new Refusal(6001, "请先开通店铺会员");
        }
        JSONObject shop = shop(server, shopId);
        for (Object id : bookIds) {
            JSONObject book = book(server, String.valueOf(id));
            if (stock(shop, book) < 1) {
                throw new Refusal(0, "《" + book.getString("title") + "》暂无库存");
            }
        }
        long now = now();
        JSONObject order = new JSONObject(true);
        order.put("id", server.nextId("orders"));
        order.put("uid", user.get("id"));
        order.put("m_id", shop.get("id"));
        order.put("order_no", "JY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now * 1000)) + order.get("id"));
        order.put("status", 1);
        order.put("add_at", now);
        order.put("ready_at", now + server.state.getIntValue("shop_seconds"));
        order.put("books", new JSONArray(new ArrayList<>(bookIds)));
        order.put("progress", new JSONArray(new ArrayList<>(Collections.singletonList(1))));
        order.put("is_application_status", "0");
        order.put("objection_status", "0");
        order.put("delay_status", "0");
        server.state.getJSONArray("orders").add(order);
        addStock(server, order, -1);
    }

    /** The user's orders, newest first, after the stand-in shop has done what is due. */
    static JSONArray orders(BackendServer server, JSONObject user) {
        JSONArray orders = where(server.state.getJSONArray("orders"), "uid", user.get("id"));
        for (Object o : orders) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("status") == 1 && !order.getJSONArray("progress").contains(2) && now() >= order.getLongValue("ready_at")) {
                order.getJSONArray("progress").add(2);
            } else if (order.getIntValue("status") == 2 && "3".equals(order.getString("is_application_status"))
                    && now() >= order.getLongValue("return_at")) {
                order.put("status", 3);
                addStock(server, order, 1);
            }
        }
        Collections.reverse(orders);
        return orders;
    }

    static JSONObject order(BackendServer server, BackendServer.Request r) {
        JSONObject order = find(orders(server, r.user()), "id", r.get("id"));
        if (order == null) {
            throw new Refusal(0, "订单不存在");
        }
        return order;
    }

    static JSONObject loan(BackendServer server, BackendServer.Request r) {
        JSONObject order = order(server, r);
        if (order.getIntValue("status") != 2) {
            throw new Refusal(0, "该订单不在借阅中");
        }
        return order;
    }

    static JSONObject pwdInfo(JSONObject order) {
        JSONObject pwd = new JSONObject(true);
        pwd.put("order_id", order.getString("id"));
        pwd.put("box", order.getString("box"));
        pwd.put("pwd", order.getString("pwd"));
        return pwd;
    }

    static JSONObject orderView(BackendServer server, JSONObject order, JSONObject user) {
        JSONObject shop = shop(server, order.getString("m_id"));
        JSONObject view = new JSONObject(new LinkedHashMap<>(order));
        int st = order.getIntValue("status");
        JSONArray progress = order.getJSONArray("progress");
        String applied = order.getString("is_application_status");
        long due = order.getLongValue("due_at");
        long expDay = st == 2 ? Math.floorDiv(due - now() + 86399, 86400) : 0;
        String text;
        String tips = "";
        if (st == 1) {
            text = progress.contains(3) ? "请凭密码开柜取书，取书后确认" : progress.contains(2) ? "备书完成，请获取柜子密码" : "预约成功，等待店铺备书";
        } else if (st == 2) {
            text = "3".equals(applied) ? "已放入柜子，等待店铺确认归还" : "2".equals(applied) ? "已申请归还，请将图书放入柜子" : "借阅中，请于" + day(due) + "前归还";
            tips = "3".equals(applied) ? "等待确认" : "2".equals(applied) ? "待放入柜子" : expDay >= 0 ? "剩余" + expDay + "天" : "已逾期" + -expDay + "天";
        } else {
            text = st == 3 ? "已归还" : "已取消";
        }
        view.put("statusText", text);
        view.put("tips_text", tips);
        view.put("exp_day", expDay);
        view.put("show_pwd", st == 1 && progress.contains(3) ? 1 : 0);
        view.put("pwdinfo", st == 1 && progress.contains(3) ? pwdInfo(order) : null);
        view.put("get_book_style", "到店开柜自取");
        view.put("get_book_time", time(order.getLongValue("ready_at")));
        view.put("confirm_time", time(order.getLongValue("confirm_at")));
        view.put("return_time", time(st == 2 ? due : order.getLongValue("return_at")));
        view.put("cancel_time", time(order.getLongValue("cancel_at")));
        view.put("book_num", String.valueOf(order.getJSONArray("books").size()));
        view.put("shopInfo", shopView(shop, user));
        JSONArray items = new JSONArray();
        for (Object id : order.getJSONArray("books")) {
            JSONObject item = new JSONObject(true);
            item.put("info", bookView(server, book(server, String.valueOf(id)), shop, user));
            items.add(item);
        }
        view.put("item", items);
        return view;
    }
}
