// Replacement of the app's credit server (HttpURL.HOST): answers the paths of server-api.md from
// the JSON data in stubs/server/data and keeps what the app changes in memory while it runs.
package com.sybetro.creditzhejiang.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class CreditServer implements HttpHandler {
	private static final Charset UTF8 = StandardCharsets.UTF_8;
	private static final int PAGE = 10;
	private static final List<String> COLUMNS = Arrays.asList("sex", "birdates", "area", "phonenumber", "email");
	private final File dir;
	/**
	 * Loaded once in the constructor and changed in place by requests while the server runs.
	 * entries holds the blacklist rows turned into objects keyed by cols.
	 */
	private final JSONArray users, messages, subjects, depts, tables, bodies, entries = new JSONArray();
	private final JSONObject kinds, update;
	/**
	 * tokens maps each login token to its user object. regs maps a push registration id to the
	 * user who logged in with it. Neither map ever drops an entry.
	 */
	private final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>(), regs = new HashMap<String, JSONObject>();
	/**
	 * Uploaded images keyed by user ids. avatar is served for any ids that has no upload.
	 */
	private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	private final byte[] avatar;
	// ids longer than 10 characters: the follow lists take a short ids for the table id
	private long nextId = 10000000100L;
	private HttpServer server;

	public CreditServer(File dir) throws IOException {
		this.dir = dir;
		// Each file must exist and parse, or the constructor throws and no server starts.
		JSONObject u = read("users.json"), s = read("subjects.json"), d = read("directory.json"), b = read("blacklist.json");
		users = u.getJSONArray("users");
		messages = u.getJSONArray("messages");
		for (JSONObject user : objects(users)) {
			for (JSONObject f : objects(user.getJSONArray("follows"))) {
				// Follows loaded from the file get their ids in file order, starting at
				// 10000000100.
				f.put("ids", String.valueOf(nextId++));
			}
		}
		kinds = s.getJSONObject("kinds");
		subjects = s.getJSONArray("list");
		depts = d.getJSONArray("depts");
		tables = d.getJSONArray("tables");
		bodies = b.getJSONArray("bodies");
		JSONArray cols = b.getJSONArray("cols");
		// Each row is an array aligned with cols; for example, cols [a,b] and row [1,2] become
		// {a:1,b:2}. Column order is kept because the object is created ordered.
		for (Object row : b.getJSONArray("rows")) {
			JSONObject e = new JSONObject(true);
			for (int i = 0; i < cols.size(); i++) {
				e.put(cols.getString(i), ((JSONArray) row).get(i));
			}
			entries.add(e);
		}
		update = read("update.json");
		avatar = Files.readAllBytes(new File(dir, "avatar.png").toPath());
	}

	/** Starts the server on 127.0.0.1 with the data in stubs/server/data; port 0 takes a free port. */
	public static CreditServer start(int port) throws IOException {
		// The data directory is relative, so it resolves against the JVM's working directory.
		CreditServer s = new CreditServer(new File("stubs/server/data"));
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.server.createContext("/", s);
		s.server.start();
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		CreditServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("credit server at http://127.0.0.1:" + s.getPort());
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> p = new HashMap<String, String>();
			// The query is parsed first and the form body second, so a body field overwrites a
			// query field of the same name.
			form(ex.getRequestURI().getRawQuery(), p);
			// Multipart bodies are not form text; uploadImg reads them through part() instead.
			if (type == null || !type.startsWith("multipart/")) {
				form(new String(body, UTF8), p);
			}
			if (path.startsWith("/bs/zjxy/img/")) {
				// The ids is the text between the 13-character prefix and the first underscore, so
				// /bs/zjxy/img/42_3.png gives 42 and the 3 is ignored. A path with no underscore
				// throws here and is answered with a 500.
				String ids = path.substring(13, path.indexOf('_'));
				send(ex, 200, "image/png", avatars.containsKey(ids) ? avatars.get(ids) : avatar);
			} else if (path.equals(update.getString("path"))) {
				send(ex, 200, "application/vnd.android.package-archive",
						Files.readAllBytes(new File(dir, update.getString("file")).toPath()));
			} else {
				// null when the token header is missing or was never issued by login.
				JSONObject me = tokens.get(ex.getRequestHeaders().getFirst("token"));
				Object answer = answer(path, ex.getRequestMethod(), p, me, type, body);
				if (answer == null) {
					send(ex, 404, "text/plain;charset=UTF-8", ("not found: " + path + " " + p).getBytes(UTF8));
				} else {
					// Without DisableCircularReferenceDetect, fastjson writes $ref markers for an
					// object that appears twice in one answer.
					send(ex, 200, "application/json;charset=UTF-8",
							JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8));
				}
			}
		} catch (RuntimeException e) {
			// Any runtime failure while answering becomes a 500 whose body is the exception text.
			// IOExceptions are not caught and propagate.
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(UTF8));
		}
	}

	/** The JSON answer of one request, or null when what it asks for does not exist. */
	private Object answer(String path, String method, Map<String, String> p, JSONObject me, String type, byte[] body) {
		switch (path) {
		case "/bs/zjxy/applogin":
			return login(p);
		case "/bs/zjxy/applogin/reg":
			return register(p.get("json"));
		case "/bs/zjxy/sysUser/perDetail": {
			// With a valid token, the token's user wins and ids is ignored. Without one, ids alone
			// selects a user.
			JSONObject u = user(me, p.get("ids"));
			if (u == null) {
				return msg("100", "请重新登录");
			}
			JSONObject info = pick(u, "username", "sex", "birdates", "area", "phonenumber", "email");
			return new JSONObject().fluentPut("sysUser", info.fluentPut("url", url(u)));
		}
		case "/bs/zjxy/sysUser/update": {
			JSONObject u = user(me, p.get("ids"));
			// Only the five COLUMNS can be changed, so fields such as userpwd or ids stay as they
			// are.
			if (u == null || !COLUMNS.contains(p.get("colkey"))) {
				return msg("1", "修改失败");
			}
			u.put(p.get("colkey"), p.get("colvalue"));
			return msg("0", "修改成功");
		}
		case "/bs/zjxy/sysUser/uploadImg": {
			// The image is the body of the multipart part named perImage. A request without a
			// Content-Type has none.
			byte[] img = type == null ? null : part(body, type, "perImage");
			if (me == null || img == null) {
				return msg("1", "上传失败");
			}
			avatars.put(me.getString("ids"), img);
			// Bumping imgv changes url(); for example, 42_0.png becomes 42_1.png.
			me.put("imgv", me.getIntValue("imgv") + 1);
			return msg("0", "上传成功").fluentPut("url", url(me));
		}
		case "/bs/zjxy-v2/infoall/zhcx":
		case "/bs/zjxy-v2/infoall/gjcx":
			return search(p, "e");
		case "/bs/zjxy-v2/infoall/zhcxffr":
		case "/bs/zjxy-v2/infoall/gjcxffr": {
			String lb = String.valueOf(p.get("lb"));
			// Maps lb z to g, s to u and n to o, and passes any other value through unchanged. A
			// missing lb becomes the text "null" and matches only a subject whose lb is "null".
			return search(p, lb.equals("z") ? "g" : lb.equals("s") ? "u" : lb.equals("n") ? "o" : lb);
		}
		case "/bs/zjxy-v2/infoall/xxxx":
			// POST lists the records of kind qname; any other method answers with the subject's
			// details.
			if (method.equals("POST")) {
				return records(subject(p.get("creditId")), p.get("qname"));
			}
			return details(subject(p.get("creditId")));
		case "/bs/zjxy-v2/infoall/ffrxx":
			return details(subject(p.get("jgdm")));
		case "/bs/zjxy-v2/infoall/qyjj": {
			JSONObject t = find(tables, "tableid", p.get("tableid"));
			// Row ids are 1-based positions in the table's rows.
			JSONArray row = t == null ? null : row(t, p.get("id"));
			if (row == null) {
				return null;
			}
			JSONArray data = new JSONArray(), header = t.getJSONArray("header");
			for (int i = 0; i < header.size(); i++) {
				data.add(new JSONObject(true).fluentPut("name", header.get(i)).fluentPut("content", row.get(i)));
			}
			return new JSONObject().fluentPut("data", data);
		}
		case "/bs/zjxy-v2/infoall/xyqd": {
			JSONObject counts = new JSONObject(true);
			for (String c : new String[] {"e", "p", "g", "u", "o"}) {
				counts.put(c, where(tables, "type", c).size());
			}
			return counts;
		}
		case "/bs/zjxy-v2/infoall/xyml": {
			// Only depts that have tables of the given type are included, in groups of at most
			// four. Six such depts, for example, give groups of 4 and 2.
			JSONArray groups = new JSONArray(), group = null;
			for (JSONObject d : objects(depts)) {
				int num = tables(p.get("type"), d.getString("deptid")).size();
				if (num > 0) {
					if (group == null || group.size() == 4) {
						groups.add(group = new JSONArray());
					}
					group.add(pick(d, "pvalue").fluentPut("num", String.valueOf(num)).fluentPut("deptid", d.get("deptid")));
				}
			}
			return groups;
		}
		case "/bs/zjxy-v2/infoall/typeInfo": {
			JSONArray list = new JSONArray();
			for (JSONObject t : tables(p.get("type"), p.get("deptid"))) {
				list.add(pick(t, "tableid", "tablename", "updatetime"));
			}
			return list;
		}
		case "/bs/zjxy-v2/infoall/typeInfoCom":
			return tableRows(find(tables, "tableid", p.get("tableid")), p.get("comname"), page(p));
		case "/bs/zjxy-v2/infoall/hmd": {
			JSONArray list = new JSONArray();
			for (JSONObject b : objects(bodies)) {
				String latest = "";
				List<JSONObject> es = where(entries, "fbdwxmmc", b.getString("fbdwxmmc"));
				for (JSONObject e : es) {
					// Keeps the greatest fbsj by string comparison, which orders dates only when
					// they share a fixed format such as yyyy-MM-dd. A body with no entries keeps
					// "".
					latest = e.getString("fbsj").compareTo(latest) > 0 ? e.getString("fbsj") : latest;
				}
				list.add(pick(b, "pvalue", "fbdwxmmc").fluentPut("ctime", latest)
						.fluentPut("cnum", String.valueOf(es.size())).fluentPut("pca", b.get("pca")));
			}
			return list;
		}
		case "/bs/zjxy-v2/infoall/hmdca": {
			List<JSONObject> es = where(entries, "fbdwxmmc", p.get("fbdwxmmc"));
			// Pages are 1-based with PAGE = 10, and from is clamped so a page past the end gives
			// empty content. With 23 entries, page 3 gives entries 20 to 22, and hasMore is false
			// because 30 < 23 is false.
			int page = page(p), from = Math.min((page - 1) * PAGE, es.size());
			JSONArray content = new JSONArray();
			for (JSONObject e : es.subList(from, Math.min(from + PAGE, es.size()))) {
				content.add(pick(e, "companyname", "hmdid", "fbsj"));
			}
			JSONObject header = new JSONObject(true).fluentPut("companyname", "企业名称").fluentPut("hmdid", "")
					.fluentPut("fbsj", "发布时间");
			return new JSONObject(true).fluentPut("totalSize", String.valueOf(es.size()))
					.fluentPut("hasMore", page * PAGE < es.size()).fluentPut("header", header).fluentPut("content", content);
		}
		case "/bs/zjxy-v2/infoall/hmdxx": {
			JSONObject e = find(entries, "hmdid", p.get("hmdid"));
			if (e == null) {
				return null;
			}
			JSONObject b = find(bodies, "fbdwxmmc", e.getString("fbdwxmmc"));
			JSONObject r = pick(e, "companyname", "orgcode", "fddbr", "cfsj", "cfss", "fbsj");
			// If no body matches the entry's fbdwxmmc, b is null, pick throws and the request gets
			// a 500.
			r.putAll(pick(b, "cfyj", "cfjg", "fbqx"));
			return r;
		}
		case "/bs/zjxy/mycare/save": {
			JSONObject u = user(me, p.get("userid"));
			if (u == null) {
				return msg("100", "请重新登录");
			}
			// A follow whose comcode is already followed is not added again, but the answer still
			// reports success.
			if (follow(u, p.get("comcode")) == null) {
				u.getJSONArray("follows").add(pick(p, "cate", "comcode", "type", "comname")
						.fluentPut("ids", String.valueOf(nextId++)));
			}
			return new JSONObject().fluentPut("success", "关注成功！");
		}
		case "/bs/zjxy/mycare/iscare": {
			JSONObject u = user(me, p.get("userid"));
			// An unknown user gives false, not an error.
			return new JSONObject().fluentPut("iscare", u != null && follow(u, p.get("comcode")) != null);
		}
		case "/bs/zjxy/mycare/list": {
			if (me == null) {
				return msg("100", "登录已失效，请重新登录");
			}
			JSONArray data = new JSONArray();
			for (JSONObject f : objects(me.getJSONArray("follows"))) {
				// conorder numbers the follows from 1 in list order.
				data.add(care(f, data.size() + 1));
			}
			return msg("0", "").fluentPut("data", data);
		}
		case "/bs/zjxy/mycare/delete": {
			if (me == null) {
				return msg("100", "登录已失效，请重新登录");
			}
			// batIds is a comma-separated list of comcodes. A missing value becomes "null".
			final List<String> codes = Arrays.asList(String.valueOf(p.get("batIds")).split(","));
			// objects() views the same array, so removeIf edits the user's follows in place.
			objects(me.getJSONArray("follows")).removeIf(f -> codes.contains(f.getString("comcode")));
			return new JSONObject().fluentPut("success", "删除成功");
		}
		case "/bs/zjxy/mycare/update": {
			if (me == null) {
				return msg("100", "登录已失效，请重新登录");
			}
			JSONArray follows = me.getJSONArray("follows"), ordered = new JSONArray();
			// Each id matches a follow by its ids or its comcode. Matched follows come first in
			// the order given, and the rest keep their old order after them. For example, follows
			// A,B,C with ids C,A become C,A,B.
			for (String id : String.valueOf(p.get("ids")).split(",")) {
				for (JSONObject f : objects(follows)) {
					if ((id.equals(f.getString("ids")) || id.equals(f.getString("comcode"))) && !ordered.contains(f)) {
						ordered.add(f);
					}
				}
			}
			for (Object f : follows) {
				if (!ordered.contains(f)) {
					ordered.add(f);
				}
			}
			me.put("follows", ordered);
			return msg("0", "修改成功");
		}
		case "/bs/zjxy/mycare/listCareMess": {
			// A registration id known from a login takes precedence over the token.
			JSONObject u = regs.containsKey(p.get("registrationid")) ? regs.get(p.get("registrationid")) : me;
			JSONArray data = new JSONArray();
			for (JSONObject m : objects(messages)) {
				JSONObject f = u == null ? null : follow(u, m.getString("comcode"));
				if (f != null) {
					JSONObject c = pick(m, "message", "messagedate");
					c.putAll(pick(care(f, 0), "cate", "comcode", "comname", "pvalue", "type"));
					data.add(c);
				}
			}
			return new JSONObject().fluentPut("data", data);
		}
		case "/bs/zjxy-v2/appBag/appUpdate":
			// A four-element array of force, versionCode, versionName and path. handle() serves
			// the package file at that path.
			return new JSONArray(Arrays.asList(update.get("force"), update.get("versionCode"), update.get("versionName"),
					update.get("path")));
		default:
			return null;
		}
	}

	private JSONObject login(Map<String, String> p) {
		JSONObject u = find(users, "useraccount", p.get("useraccount"));
		String cat = String.valueOf(p.get("usercat"));
		// An unknown account and a wrong password get the same answer.
		if (u == null || !u.getString("userpwd").equals(p.get("userpwd"))) {
			return msg("1", "用户名或密码错误");
		}
		// "w" is the personal login button, "a" the unit one
		if (!cat.equals("null") && !u.getString("usercat").equals(cat.equals("w") ? "p" : cat.equals("a") ? "o" : cat)) {
			return msg("1", u.getString("usercat").equals("p") ? "该账号为个人用户，请选择个人用户登录" : "该账号为单位用户，请选择单位用户登录");
		}
		// Each login issues a new token, and earlier tokens stay valid.
		String token = UUID.randomUUID().toString();
		tokens.put(token, u);
		if (p.get("registrationid") != null) {
			regs.put(p.get("registrationid"), u);
		}
		return msg("0", "登录成功").fluentPut("token", token).fluentPut("ids", u.get("ids"))
				.fluentPut("usercat", u.get("usercat")).fluentPut("w_user", u.get("useraccount"));
	}

	private JSONObject register(String json) {
		JSONObject u = json == null ? null : JSON.parseObject(json, Feature.OrderedField);
		if (u == null || empty(u.getString("useraccount")) || empty(u.getString("userpwd"))) {
			// Registration uses its own codes: 0 for a missing field, 1 for an account already
			// taken and 2 for success.
			return msg("0", "用户名和密码不能为空");
		}
		if (find(users, "useraccount", u.getString("useraccount")) != null) {
			return msg("1", "该用户名已被注册");
		}
		// The parsed object is stored whole, with any extra fields it carries, plus a new ids and
		// an empty follow list.
		users.add(u.fluentPut("ids", String.valueOf(nextId++)).fluentPut("follows", new JSONArray()));
		return msg("2", "注册成功");
	}

	private JSONArray search(Map<String, String> p, String lb) {
		JSONArray found = new JSONArray();
		String area = p.get("areacode");
		for (JSONObject s : objects(subjects)) {
			String uscc = String.valueOf(s.get("uqcrited"));
			// Every given criterion must hold. like() tests containment and same() tests equality
			// after trimming. The area matches if zcdz contains it, or if uqcrited is longer than
			// 8 characters and, from its third character on, starts with the area.
			if (s.getString("lb").equals(lb) && like(s, "qymc", p.get("qymc")) && like(s, "frdb", p.get("frdb"))
					&& like(s, "jyfw", p.get("jyfw")) && same(s, "uqcrited", p.get("uscc")) && same(s, "zzjgdm", p.get("jgdm"))
					&& same(s, "yyzz", p.get("yyzz")) && same(s, "xyd", p.get("xyd"))
					&& (like(s, "zcdz", area) || uscc.length() > 8 && uscc.substring(2).startsWith(area))) {
				// Subjects of kind e answer with creditid and corporationname; all other kinds
				// answer with jgdm and jgmc.
				found.add(lb.equals("e") ? new JSONObject(true).fluentPut("creditid", s.get("uqcrited")).fluentPut("corporationname", s.get("qymc"))
						: new JSONObject(true).fluentPut("jgdm", s.get("zzjgdm")).fluentPut("jgmc", s.get("qymc")));
			}
		}
		return found;
	}

	private JSONObject details(JSONObject s) {
		if (s == null) {
			return null;
		}
		JSONObject jbxx = new JSONObject(true);
		// jbxx is a copy of the subject without lb and rec. jgxx gives the number of records of
		// each kind.
		jbxx.putAll(s);
		jbxx.remove("lb");
		jbxx.remove("rec");
		JSONArray jgxx = new JSONArray();
		for (Map.Entry<String, Object> e : s.getJSONObject("rec").entrySet()) {
			jgxx.add(new JSONObject(true).fluentPut("name", e.getKey()).fluentPut("data", ((JSONArray) e.getValue()).size()));
		}
		return new JSONObject(true).fluentPut("jbxx", jbxx).fluentPut("jgxx", jgxx);
	}

	/** One record kind of a subject: each record a list of name/value pairs. */
	private JSONObject records(JSONObject s, String kind) {
		// An unknown subject, or a kind the subject lacks, gives an empty data list.
		JSONArray data = new JSONArray(), rows = s == null ? null : s.getJSONObject("rec").getJSONArray(kind);
		if (rows != null) {
			JSONArray labels = kinds.getJSONArray(kind), list = new JSONArray();
			for (Object r : rows) {
				JSONArray rec = new JSONArray();
				for (int i = 0; i < labels.size(); i++) {
					// Value i is paired with label i, so a record shorter than its labels throws
					// and the request gets a 500.
					rec.add(new JSONObject(true).fluentPut("name", labels.get(i)).fluentPut("value", ((JSONArray) r).get(i)));
				}
				list.add(rec);
			}
			data.add(new JSONObject(true).fluentPut("name", kind).fluentPut("data", list));
		}
		return new JSONObject().fluentPut("data", data);
	}

	/** One page of a table's rows whose name column contains comname; each row starts with its id. */
	private JSONObject tableRows(JSONObject t, String comname, int page) {
		if (t == null) {
			return null;
		}
		JSONArray rows = t.getJSONArray("rows"), found = new JSONArray(), header = new JSONArray();
		for (int i = 0; i < rows.size(); i++) {
			// Matches on the row's first column.
			if (like(rows.getJSONArray(i), 0, comname)) {
				JSONArray row = new JSONArray();
				// The id is the position in the whole table, not in the filtered list, so qyjj's
				// row() finds the same row again.
				row.add(String.valueOf(i + 1));
				row.addAll(rows.getJSONArray(i));
				found.add(row);
			}
		}
		header.add("id");
		header.addAll(t.getJSONArray("header"));
		int from = Math.min((page - 1) * PAGE, found.size());
		JSONObject data = new JSONObject(true).fluentPut("header", header)
				.fluentPut("content", found.subList(from, Math.min(from + PAGE, found.size())));
		return new JSONObject(true).fluentPut("hasMore", page * PAGE < found.size())
				.fluentPut("totalSize", String.valueOf(found.size())).fluentPut("data", data);
	}

	/** A follow as the follow list shows it, with facts from the data it points at. */
	private JSONObject care(JSONObject f, int order) {
		String code = f.getString("comcode");
		// The comcode may name a table or a subject; a table is checked first.
		JSONObject c = pick(f, "ids", "cate", "comcode", "type", "comname"), t = find(tables, "tableid", code), s = subject(code);
		if (t != null) {
			c.put("comname", t.get("tablename"));
			// A table whose deptid matches no dept makes find return null, and this line throws.
			c.put("pvalue", find(depts, "deptid", t.getString("deptid")).get("pvalue"));
			c.put("uptime", t.get("updatetime"));
			c.put("uptonum", String.valueOf(t.getJSONArray("rows").size()));
		} else if (s != null) {
			String latest = null;
			int n = 0;
			for (Object rows : s.getJSONObject("rec").values()) {
				for (Object r : (JSONArray) rows) {
					n++;
					for (Object v : (JSONArray) r) {
						// Scans every value of every record for strings shaped like 2020-01-31 and
						// keeps the greatest. n counts records across all kinds.
						if (String.valueOf(v).matches("\\d{4}-\\d\\d-\\d\\d") && (latest == null || latest.compareTo((String) v) < 0)) {
							latest = (String) v;
						}
					}
				}
			}
			c.put("comname", s.get("qymc"));
			c.put("uptime", latest);
			c.put("uptonum", String.valueOf(n));
		}
		int carenum = 0;
		// Counts users following this code. follow() returns at most one match, so each user adds
		// at most 1.
		for (JSONObject u : objects(users)) {
			carenum += follow(u, code) == null ? 0 : 1;
		}
		c.put("carenum", String.valueOf(carenum));
		c.put("conorder", String.valueOf(order));
		// HomeFragment sends getCreditid() of each row back as the new order
		c.put("creditid", code);
		return c;
	}

	private JSONObject user(JSONObject me, String ids) {
		return me != null ? me : find(users, "ids", ids);
	}

	private JSONObject follow(JSONObject u, String comcode) {
		return find(u.getJSONArray("follows"), "comcode", comcode);
	}

	private JSONObject subject(String id) {
		for (JSONObject s : objects(subjects)) {
			if (id != null && (id.equals(s.getString("uqcrited")) || id.equals(s.getString("zzjgdm")))) {
				return s;
			}
		}
		return null;
	}

	private List<JSONObject> tables(String type, String deptid) {
		List<JSONObject> list = where(tables, "type", type);
		list.removeIf(t -> !t.getString("deptid").equals(deptid));
		return list;
	}

	private static JSONArray row(JSONObject t, String id) {
		try {
			// A non-numeric or out-of-range id gives null.
			return t.getJSONArray("rows").getJSONArray(Integer.parseInt(id) - 1);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static int page(Map<String, String> p) {
		try {
			// A missing, non-numeric or below-1 page becomes 1. Integer.parseInt(null) also throws
			// NumberFormatException, so it lands here.
			return Math.max(1, Integer.parseInt(p.get("page")));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private static String url(JSONObject u) {
		// The path handle() serves images from, for example /bs/zjxy/img/42_1.png.
		return "/bs/zjxy/img/" + u.getString("ids") + "_" + u.getIntValue("imgv") + ".png";
	}

	private static JSONObject msg(String code, String message) {
		return new JSONObject(true).fluentPut("code", code).fluentPut("message", message);
	}

	private static JSONObject pick(Map<String, ?> from, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys) {
			o.put(k, from.get(k));
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	private static List<JSONObject> objects(JSONArray a) {
		// An unchecked view of the same array, not a copy. An element that is not a JSONObject
		// throws ClassCastException only when it is read.
		return (List<JSONObject>) (List<?>) a;
	}

	private static JSONObject find(JSONArray a, String key, String value) {
		List<JSONObject> found = where(a, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<JSONObject> where(JSONArray a, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : objects(a)) {
			// A null value matches nothing, so find(a, key, null) is null.
			if (value != null && value.equals(o.getString(key))) {
				found.add(o);
			}
		}
		return found;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** True when the criterion is not given or the field contains it. */
	private static boolean like(JSONObject s, String key, String part) {
		// A null field never contains a given criterion.
		return empty(part) || s.get(key) != null && s.getString(key).contains(part.trim());
	}

	private static boolean like(JSONArray row, int i, String part) {
		return empty(part) || row.getString(i).contains(part.trim());
	}

	/** True when the criterion is not given or the field equals it. */
	private static boolean same(JSONObject s, String key, String value) {
		// Only the criterion is trimmed; the field is compared as stored.
		return empty(value) || value.trim().equals(s.getString(key));
	}

	private static void form(String text, Map<String, String> p) {
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int i = pair.indexOf('=');
				// A pair without '=' or with an empty name is dropped.
				if (i > 0) {
					p.put(URLDecoder.decode(pair.substring(0, i), UTF8), URLDecoder.decode(pair.substring(i + 1), UTF8));
				}
			}
		}
	}

	/** The bytes of one part of a multipart/form-data body. */
	private static byte[] part(byte[] body, String type, String name) {
		// Takes the boundary from the Content-Type, with or without quotes; for example,
		// multipart/form-data; boundary=abc gives --abc.
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
		// ISO-8859-1 maps each byte to one char and back, so binary image bytes survive the round
		// trip.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
				// Skips the blank line that ends the part headers and drops the CRLF that comes
				// before the next boundary.
				return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}

	private JSONObject read(String name) throws IOException {
		return JSON.parseObject(new String(Files.readAllBytes(new File(dir, name).toPath()), UTF8), Feature.OrderedField);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// The body length is always sent exactly; an empty body passes 0, which HttpServer treats
		// as chunked.
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
