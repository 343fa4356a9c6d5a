"""A small stand-in for the judicial study app's HTTP server, which can't be had.

For local runs and the README's start command (`python3 stubs/server.py [port]`): it serves the
paths of TGservice and the old `api/APIService.aspx` service from an in-memory store seeded from
data.json next to this file, and does the work itself (SMS codes printed to its log, login, notes,
collections, graded answers, statistics, uploads, ...). Python 3 standard library only. It listens
on 127.0.0.1; the port comes from argv[1], else JUDICIAL_PORT, else 8866 (the app's default).
"""
import base64, datetime, html, json, os, random, re, struct, sys, threading, time, traceback, uuid, zlib
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
EXAMS = {e["id"]: e for e in DATA["exams"]}
SUBJECTS = {s["id"]: dict(s, examId=e["id"]) for e in DATA["exams"] for s in e["subjects"]}
PAPERS = {p["id"]: p for p in DATA["papers"]}
QUESTIONS = {q["id"]: dict(q, subjectId=PAPERS[q["paperId"]]["subjectId"]) for q in DATA["questions"]}
CLASSES = {c["id"]: c for c in DATA["classes"]}
LESSONS = {l["id"]: dict(l, classId=c["id"]) for c in DATA["classes"] for l in c["lessons"]}
LIVES = {l["id"]: l for l in DATA["lives"]}
BANNERS = {b["id"]: b for b in DATA["banners"]}

# The mutable store; every request runs under LOCK.
LOCK = threading.Lock()
USERS = {}      # id -> {id, mobile, name, password, key, closed}
SMS = {}        # mobile -> (last code, time made); a code is good for SMS_TTL seconds
SMS_TTL = 600
REPORTS = []    # {reportID, userId, paperId (0 = practice), subjectId, addTime, items: [{sbjId, answer, right}]}
NOTES = {}      # noteId -> {noteId, userId, sbjId, content, images, addTime}
COLLECTS = {}   # userId -> {question id: paper id}
HANDED = {}     # userId -> {paper id: time handed in through the old service}
LEARNS, FEEDBACK, VIEWS, CORRECTIONS = [], [], [], []
FILES = {}      # upload name -> (content type, bytes)
NOTICES = [dict(n, userId=0) for n in DATA["notices"]]   # userId 0: for everyone
NEXT = {"user": 1000, "report": 0, "note": 0}


# ---- helpers ---------------------------------------------------------------------------------
def now(): return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")

def next_id(kind):
    NEXT[kind] += 1
    return NEXT[kind]

def ok(info=None): return {"msgCode": "001", "errMsg": "", "info": info}

def fail(msg): return {"msgCode": "002", "errMsg": msg, "info": None}

def page(rows, index, size, default=10):
    """The 1-based page `index` (below 1 counts as 1) of `size` rows (`default` when <= 0)."""
    size, index = size if size > 0 else default, max(index, 1)
    return rows[(index - 1) * size:index * size]

def subjects_of(directory):
    """Subject ids under a directory id: a subject itself, an exam's subjects, all for 0."""
    if directory == 0:
        return set(SUBJECTS)
    if directory in EXAMS:
        return {s["id"] for s in EXAMS[directory]["subjects"]}
    return {directory} if directory in SUBJECTS else set()

def exam_of(directory):
    return EXAMS.get(directory) or (EXAMS[SUBJECTS[directory]["examId"]] if directory in SUBJECTS else None)

def question_out(q):
    return {"sbjId": q["id"], "sbjContent": q["content"], "options": q["options"],
            "answer": q["answer"], "analysis": q["analysis"]}

def letters(answer):
    """A normalised answer: its distinct option letters, sorted ("b, a" -> "AB", "C. 三年" -> "C")."""
    return "".join(sorted(set(re.findall(r"[A-H]", str(answer or "").split(".")[0].upper()))))

def latest(uid):
    """The user's latest graded answer per question id."""
    out = {}
    for item in (i for rep in REPORTS if rep["userId"] == uid for i in rep["items"]):
        out.pop(item["sbjId"], None)
        out[item["sbjId"]] = item
    return out

def wrong_ids(uid): return [qid for qid, item in latest(uid).items() if not item["right"]]

def by_paper(counts):
    """ErrorListBean.InfoBean rows from {paper id: num}."""
    return [{"id": pid, "name": PAPERS[pid]["name"], "num": n} for pid, n in counts.items()]

def count_papers(qids):
    counts = {}
    for qid in qids:
        counts[QUESTIONS[qid]["paperId"]] = counts.get(QUESTIONS[qid]["paperId"], 0) + 1
    return counts

def statistics(uid, directory):
    items = [i for rep in REPORTS if rep["userId"] == uid for i in rep["items"]
             if QUESTIONS[i["sbjId"]]["subjectId"] in subjects_of(directory)]
    total, right = len(items), sum(i["right"] for i in items)
    return {"totoalNum": total, "correctNum": right, "rate": round(100 * right / total) if total else 0,
            "expected": round(300 * right / total) if total else 0}

def user_by_mobile(mobile): return next((u for u in USERS.values() if u["mobile"] == mobile), None)

def new_user(mobile, password=""):
    uid = next_id("user")
    u = USERS[uid] = {"id": uid, "mobile": mobile, "name": "学员" + mobile[-4:], "password": password,
                      "key": uuid.uuid4().hex, "closed": False}
    NOTICES.append({"title": "欢迎加入", "content": "你好，%s！题库与免费课程已为你开通。" % u["name"],
                    "pop": False, "userId": u["id"]})
    return u

def login_info(u): return {"userID": u["id"], "userName": u["name"], "mobile": u["mobile"], "userAuthKey": u["key"]}

def code_ok(mobile, code):
    made = SMS.get(mobile)
    return bool(made) and made[0] == str(code).strip() and time.time() - made[1] < SMS_TTL

def png(rgb, w, h):
    """A solid-colour RGB PNG."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress((b"\x00" + bytes(rgb) * w) * h, 9)) + chunk(b"IEND", b""))

def pdf(lines):
    """A minimal valid one-page PDF showing some ASCII lines."""
    text = " T* ".join("(%s) Tj" % re.sub(r"([()\\])", r"\\\1", s) for s in lines)
    stream = ("BT /F1 20 Tf 28 TL 72 760 Td %s ET" % text).encode("latin-1")
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>", b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
            b" /Resources << /Font << /F1 5 0 R >> >> >>",
            b"<< /Length %d >>\nstream\n%s\nendstream" % (len(stream), stream),
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = b"%PDF-1.4\n", []
    for n, obj in enumerate(objs, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n%s\nendobj\n" % (n, obj)
    xref = b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1) + b"".join(b"%010d 00000 n \n" % o for o in offsets)
    return out + xref + b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, len(out))

def parse_multipart(body, ctype):
    """[(field name, file name or None, content type, bytes)] of a multipart/form-data body."""
    msg = BytesParser(policy=policy.HTTP).parsebytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
    return [(p.get_param("name", header="content-disposition"), p.get_filename(), p.get_content_type(),
             p.get_payload(decode=True) or b"") for p in msg.iter_parts()]


class Req:
    """One request; its parameters from query, form, multipart fields and JSON body by lower-cased name."""

    def __init__(self, method, host, query, body, ctype):
        self.method, self.host, self.params, self.json, self.files = method, host, {}, None, []
        pairs = list(parse_qs(query, keep_blank_values=True).items())
        if "multipart/form-data" in ctype:
            for name, filename, ptype, data in parse_multipart(body, ctype):
                if filename is None and name:
                    pairs.append((name, [data.decode("utf-8", "replace")]))
                else:
                    self.files.append((filename or name or "file", ptype, data))
        elif "x-www-form-urlencoded" in ctype:
            pairs += parse_qs(body.decode("utf-8"), keep_blank_values=True).items()
        elif body.strip()[:1] in (b"{", b"["):
            self.json = json.loads(body.decode("utf-8"))
            pairs += [(k, [v]) for k, v in self.json.items()] if isinstance(self.json, dict) else []
        self.params = {k.lower(): v[-1] for k, v in pairs}

    def str(self, name):
        v = self.params.get(name.lower())
        return "" if v is None else str(v)

    def int(self, name):
        try:
            return int(self.params.get(name.lower(), 0))
        except (TypeError, ValueError):
            return 0

    def user(self, name="userId"):
        """The open account whose id is in parameter `name`, or None."""
        u = USERS.get(self.int(name))
        return u if u and not u["closed"] else None

    def url(self, path):
        return "http://%s%s" % (self.host, path)


ROUTES = {}   # (method, lower-cased path) -> handler(req), giving a JSON reply or (status, type, bytes)

def route(methods, path):
    def register(fn):
        ROUTES.update({(m, path.lower()): fn for m in methods.split()})
        return fn
    return register


# ---- the old service: api/APIService.aspx?method=...&req=Base64(GBK JSON) ---------------------
def old(success, message, info=None):
    return {"result": "true" if success else "false", "message": message, "info": info}

def old_edition(r, p):
    cur = DATA["version"]["edition"]
    newer = [int(x) for x in cur.split(".")] > [int(x) for x in re.findall(r"\d+", str(p.get("edition", "")))]
    return old(True, "发现新版本" if newer else "已是最新版本", {"edition": cur, "downUrl": r.url("/mweb/download.html")})

def old_register(r, p):
    mobile, pwd = str(p.get("username", "")).strip(), str(p.get("password", ""))
    if not mobile or not pwd:
        return old(False, "请输入手机号和密码")
    return old(False, "该手机号已注册") if user_by_mobile(mobile) else old(True, "注册成功", str(new_user(mobile, pwd)["id"]))

def old_update_pwd(r, p):
    u, pwd = user_by_mobile(str(p.get("mobile", ""))), str(p.get("newpwd", ""))
    if not pwd or pwd != str(p.get("confirmpwd", "")):
        return old(False, "两次输入的密码不一致")
    if not u or u["closed"]:
        return old(False, "该用户不存在")
    u["password"] = pwd
    return old(True, "密码修改成功")

def old_hand_in(r, p):
    key, uid, pid = (str(p.get(k, "")) for k in ("userauthkey", "userid", "paperid"))
    u = USERS.get(int(uid)) if uid.isdigit() else next((x for x in USERS.values() if key and x["key"] == key), None)
    if not u or u["closed"] or (key and u["key"] != key):
        return old(False, "请先登录")
    if not pid.isdigit() or int(pid) not in PAPERS:
        return old(False, "试卷不存在")
    HANDED.setdefault(u["id"], {})[int(pid)] = now()
    return old(True, "交卷成功", PAPERS[int(pid)]["name"])

def old_check_code(r, p):
    good = code_ok(str(p.get("mobile", "")), p.get("code", ""))
    return old(True, "验证成功") if good else old(False, "验证码错误或已过期")

OLD = {"android.users.appedition": old_edition, "android.auth.register": old_register,
       "android.users.updateuserpwd": old_update_pwd, "android.auth.checkcode": old_check_code,
       "android.specialexam.submitexampaperexercise": old_hand_in}

@route("GET POST", "api/APIService.aspx")
def api_service(r):
    try:
        p = {k.lower(): v for k, v in json.loads(base64.b64decode(r.str("req").replace(" ", "+")).decode("gbk")).items()}
    except (ValueError, AttributeError):
        return old(False, "req 参数无法解析")
    fn = OLD.get(r.str("method").lower())
    return fn(r, p) if fn else old(False, "未知的方法：" + r.str("method"))


# ---- users and files -------------------------------------------------------------------------
@route("POST", "UserInfo/SMSLogin")
def sms_code(r):
    mobile = r.str("Mobile").strip()
    if not re.fullmatch(r"1\d{10}", mobile):
        return fail("请输入正确的手机号")
    SMS[mobile] = ("%06d" % random.randrange(1000000), time.time())
    print("SMS code for %s: %s" % (mobile, SMS[mobile][0]), file=sys.stderr, flush=True)
    return ok()

@route("POST", "UserInfo/Login/LoginOrRegister")
def sms_login(r):
    mobile, code = r.str("mobile").strip(), r.str("code").strip()
    if not mobile or not code:
        return fail("请输入手机号和验证码")
    if not code_ok(mobile, code):
        return fail("验证码错误或已过期")
    u = user_by_mobile(mobile) or new_user(mobile)
    return fail("该账号已注销") if u["closed"] else ok(login_info(u))

@route("GET", "api/login")
def password_login(r):
    u = next((x for x in USERS.values() if r.str("userName") in (x["mobile"], x["name"])), None)
    if not u or not r.str("password") or u["password"] != r.str("password"):
        return fail("用户名或密码错误")
    return fail("该账号已注销") if u["closed"] else ok(login_info(u))

@route("POST", "api/AccountCancel")
def close_account(r):
    u = r.user("UserId")
    if u:
        u["closed"] = True
    return ok() if u else fail("用户不存在")

@route("POST", "api/Users")
def nickname(r):
    u, name = r.user("userID"), r.str("userName").strip()
    if not u or not 0 < len(name) <= 20:
        return fail("请先登录" if not u else "昵称需为1到20个字")
    u["name"] = name
    return ok(name)

def store_file(r, filename, ptype, data):
    ext = os.path.splitext(filename or "")[1].lower()
    name = uuid.uuid4().hex + (ext if re.fullmatch(r"\.[a-z0-9]{1,5}", ext) else "")
    FILES[name] = (ptype or "application/octet-stream", data)
    return r.url("/uploads/" + name)

@route("POST", "api/uploadFiles")
def upload_files(r): return ok([store_file(r, *f) for f in r.files]) if r.files else fail("没有收到文件")

@route("POST", "api/Upload")
def upload_one(r):
    if not r.user("UserId"):
        return fail("请先登录")
    return ok(store_file(r, *r.files[0])) if r.files else fail("没有收到文件")


# ---- directories and home --------------------------------------------------------------------
@route("GET", "api/config")
def config(r): return ok(DATA["config"])

@route("GET", "SupervisingEngineer/Supervising")
def directories(r):
    return ok([{"directoryID": e["id"], "directoryName": e["name"], "childList": [
        {"directoryID": s["id"], "directoryName": s["name"], "childList": []} for s in e["subjects"]]}
        for e in EXAMS.values()])

@route("GET", "ExamArticle/AppCountDown")
def count_down(r):
    exam, today = exam_of(r.int("directoryId")), datetime.date.today()
    if not exam:
        return fail("未知的考试")
    day = datetime.date.fromisoformat(exam["examDate"])
    while day < today:   # a date gone by moves on a year
        day = day.replace(year=day.year + 1)
    return ok({"dayNum": (day - today).days})

@route("GET", "api/appbanner")
def banners(r):
    directory, exam = r.int("DirectoryId"), exam_of(r.int("DirectoryId"))
    rows = [b for b in BANNERS.values() if directory == 0 or (exam and b["examId"] == exam["id"])]
    return ok([{"newTitle": b["title"], "newImage": r.url("/img/%s_750x300.png" % b["color"]),
                "newSrc": r.url(("/mweb/article/%d.html" if b["linkType"] == 0 else "/pdf/%d.pdf") % b["id"]),
                "linkType": b["linkType"], "isShare": b["isShare"]} for b in rows])

@route("GET", "architecture/dostatistics")
def do_statistics(r): return ok(statistics(r.int("userId"), r.int("directoryId")))

@route("GET", "HomePage/HomeAudition")
def free_classes(r):
    rows = [c for c in CLASSES.values() if c["subjectId"] in subjects_of(r.int("DirectoryId"))]
    return ok([{"classId": c["id"], "className": c["name"], "classShowType": c["showType"],
                "learnCount": c["learnCount"] + len({l[0] for l in LEARNS if l[1] == c["id"]}),
                "classImg": r.url("/img/%s_320x180.png" % c["color"])}
               for c in page(rows, r.int("PageIndex"), r.int("PageSize"))])

@route("GET", "SkyTurtleClass/GetDianBoDetail")
def class_detail(r):
    c = CLASSES.get(r.int("ClassId"))
    return ok({"classId": c["id"], "className": c["name"], "introduce": c["introduce"], "lessons": [
        {"lessonId": l["id"], "lessonName": l["name"], "videoUrl": r.url("/mweb/lesson/%d.html" % l["id"])}
        for l in c["lessons"]]}) if c else fail("课程不存在")

@route("GET POST", "XueXi/Learn")
def learn(r):
    if r.method == "GET":
        return ok(sum(1 for l in LEARNS if l[0] == r.int("userId") and l[2] == r.int("lessonId")))
    u, lesson = r.user(), LESSONS.get(r.int("lessonId"))
    if not u or not lesson or r.int("classId") not in (0, lesson["classId"]):
        return fail("请先登录" if not u else "课时不存在")
    LEARNS.append((u["id"], lesson["classId"], lesson["id"], now()))
    return ok()

@route("POST", "SkyTurtleClass/AppFeedback")
def feedback(r):
    if not r.str("content").strip():
        return fail("请填写反馈内容")
    FEEDBACK.append({"mobile": r.str("mobile"), "classId": r.int("classId"), "classType": r.int("classType"),
                     "content": r.str("content").strip(), "email": r.str("email"), "addTime": now()})
    return ok()

@route("GET", "SkyTurtleClass/GetWhetherFeedback")
def whether_feedback(r):
    key = (r.str("Mobile"), r.int("ClassId"), r.int("ClassType"))
    return ok(bool(key[0]) and any((f["mobile"], f["classId"], f["classType"]) == key for f in FEEDBACK))


# ---- papers, questions, answers --------------------------------------------------------------
@route("GET", "api/paperList")
def paper_list(r):
    rows = [p for p in PAPERS.values() if r.int("specialID") in (0, p["specialId"])]
    return ok([{"paperId": p["id"], "paperName": p["name"],
                "subjectNum": sum(q["paperId"] == p["id"] for q in QUESTIONS.values())}
               for p in page(rows, r.int("pageIndex"), r.int("pageSize"), 20)])

@route("GET", "architecture/paperSubjects")
def paper_subjects(r):
    if r.int("paperId") not in PAPERS:
        return fail("试卷不存在")
    return ok([question_out(q) for q in QUESTIONS.values() if q["paperId"] == r.int("paperId")])

@route("GET", "architecture/brushProblem")
def brush_problem(r):
    done = latest(r.int("userId"))
    pool = [q for q in QUESTIONS.values() if q["subjectId"] in subjects_of(r.int("directoryId"))]
    fresh = [q for q in pool if q["id"] not in done]
    return ok([question_out(q) for q in (fresh[:5] or random.sample(pool, min(5, len(pool))))])

@route("GET", "api/SearchResult")
def search(r):
    text, subjects = r.str("text").strip(), subjects_of(r.int("directoryId"))
    rows = [q for q in QUESTIONS.values() if text and q["subjectId"] in subjects and text in q["content"]]
    return ok([question_out(q) for q in page(rows, r.int("pageIndex"), r.int("pageSize"), 20)])

@route("POST", "architecture/submitProblem")
def submit(r):
    u, items = r.user(), []
    for a in (r.json or {}).get("answers") or []:
        qid = int(a["sbjId"]) if isinstance(a, dict) and str(a.get("sbjId", "")).isdigit() else 0
        if qid in QUESTIONS and letters(a.get("answer")):
            items.append({"sbjId": qid, "answer": letters(a["answer"]),
                          "right": letters(a["answer"]) == letters(QUESTIONS[qid]["answer"])})
    if not u or not items:
        return fail("请先登录" if not u else "没有可提交的答案")
    directory, pid = r.int("directoryId"), r.int("paperId")
    rep = {"reportID": str(next_id("report")), "userId": u["id"], "paperId": pid if pid in PAPERS else 0,
           "subjectId": directory if directory in SUBJECTS else QUESTIONS[items[0]["sbjId"]]["subjectId"],
           "addTime": now(), "items": items}
    REPORTS.append(rep)
    return ok({"reportID": rep["reportID"], "rightNum": sum(i["right"] for i in items), "totalNum": len(items)})

def find_report(r): return next((rep for rep in REPORTS if rep["reportID"] == r.str("reportID")), None)

@route("GET", "architecture/report")
def report(r):
    rep = find_report(r)
    if not rep:
        return fail("报告不存在")
    right, total = sum(i["right"] for i in rep["items"]), len(rep["items"])
    return ok({"rightNum": right, "totalNum": total, "rate": round(100 * right / total)})

@route("GET", "architecture/wrongAnalysis")
def wrong_analysis(r):
    rep = find_report(r)
    return ok([question_out(QUESTIONS[i["sbjId"]]) for i in rep["items"]
               if r.int("IsWhole") == 1 or not i["right"]]) if rep else fail("报告不存在")

@route("GET", "architecture/studyRecord")
def study_record(r):
    uid, subjects = r.int("userId"), subjects_of(r.int("directoryId"))
    rows = [rep for rep in reversed(REPORTS) if rep["userId"] == uid and rep["subjectId"] in subjects]
    return ok([{"reportID": rep["reportID"], "addTime": rep["addTime"],
                "paperName": PAPERS[rep["paperId"]]["name"] if rep["paperId"] else "智能练习",
                "rightNum": sum(i["right"] for i in rep["items"]), "totalNum": len(rep["items"])}
               for rep in page(rows, r.int("typeId"), 20)])   # typeId carries the page index

@route("GET", "architecture/myWrongProblem")
def my_wrong(r):
    subjects = subjects_of(r.int("directoryId"))
    qids = [q for q in wrong_ids(r.int("userId")) if QUESTIONS[q]["subjectId"] in subjects]
    return ok(page(by_paper(count_papers(qids)), r.int("pageIndex"), r.int("pageSize"), 20))

@route("GET", "api/donePaper")
def done_paper(r):
    uid, subjects, counts = r.int("userId"), subjects_of(r.int("DirectoryID")), {}
    if r.int("doType") == 2:
        counts = count_papers(COLLECTS.get(uid, {}))
    else:
        for pid in [rep["paperId"] for rep in REPORTS if rep["userId"] == uid and rep["paperId"]]:
            counts[pid] = counts.get(pid, 0) + 1
        for pid in HANDED.get(uid, {}):
            counts.setdefault(pid, 1)
    counts = {pid: n for pid, n in counts.items() if PAPERS[pid]["subjectId"] in subjects}
    return ok(page(by_paper(counts), r.int("pageIndex"), r.int("pageSize"), 20))

@route("POST", "architecture/addSubjectsCollection")
def add_collection(r):
    u, qid, pid = r.user(), r.int("catalogId"), r.int("levelId")
    if not u or qid not in QUESTIONS:
        return fail("请先登录" if not u else "试题不存在")
    mine = COLLECTS.setdefault(u["id"], {})
    if r.int("collectType") == 1:
        mine[qid] = pid if pid in PAPERS else QUESTIONS[qid]["paperId"]
    else:
        mine.pop(qid, None)
    return ok()

@route("GET", "architecture/subjectsCollection")
def collections(r):
    pid = r.int("paperId")
    return ok([question_out(QUESTIONS[q]) for q, p in COLLECTS.get(r.int("userId"), {}).items() if pid in (0, p)])

@route("GET", "architecture/brushWrongProblem")
def brush_wrong(r):
    pid = r.int("paperId")
    return ok([question_out(QUESTIONS[q]) for q in wrong_ids(r.int("userId")) if pid in (0, QUESTIONS[q]["paperId"])])

@route("GET", "ZalveTraClassApp/SpecialExam")
def correction(r):
    if not r.str("Describe").strip():
        return fail("请描述题目的问题")
    CORRECTIONS.append({k: r.str(k) for k in ("UserID", "UserName", "SbjId", "SbjType", "Scope", "Describe")})
    return ok()


# ---- notes -----------------------------------------------------------------------------------
@route("POST", "Pharmacist/AddNote")
def add_note(r):
    u, note_id, images = r.user(), r.int("noteId"), r.params.get("images") or []
    if not u:
        return fail("请先登录")
    if not r.str("content").strip() and not images:
        return fail("笔记内容不能为空")
    if r.int("sbjId") not in QUESTIONS:
        return fail("试题不存在")
    if note_id and NOTES.get(note_id, {}).get("userId") != u["id"]:
        return fail("笔记不存在")
    note_id = note_id or next_id("note")
    NOTES[note_id] = {"noteId": note_id, "userId": u["id"], "sbjId": r.int("sbjId"), "addTime": now(),
                      "content": r.str("content").strip(), "images": [str(i) for i in images]}
    return ok(note_id)

@route("GET", "Pharmacist/myNotelist")
def note_list(r):
    rows = sorted((n for n in NOTES.values() if n["userId"] == r.int("userId")),
                  key=lambda n: (n["addTime"], n["noteId"]), reverse=True)
    return ok([{k: n[k] for k in ("noteId", "sbjId", "content", "addTime")}
               for n in page(rows, r.int("pageIndex"), r.int("pageSize"), 20)])

@route("GET", "Pharmacist/NoteDetails")
def note_details(r):
    n = next((n for n in NOTES.values() if n["userId"] == r.int("UserID") and n["sbjId"] == r.int("SbiId")),
             {"noteId": 0, "content": "", "images": []})   # no note yet: an empty one, saved as noteId 0
    return ok({k: n[k] for k in ("noteId", "content", "images")})

@route("GET", "Pharmacist/DelNote")
def del_note(r): return ok() if NOTES.pop(r.int("NoteId"), None) else fail("笔记不存在")


# ---- live classes and notices ----------------------------------------------------------------
def live_times(l):
    day = datetime.date.today() + datetime.timedelta(days=l["inDays"])
    return "%s %s" % (day, l["start"]), "%s %s" % (day, l["end"])

@route("GET", "api/LiveClassList")
def live_classes(r):
    return ok([{"liveId": l["id"], "liveName": l["name"], "startTime": live_times(l)[0]}
               for l in LIVES.values() if l["subjectId"] in subjects_of(r.int("DirectoryId"))])

@route("GET", "architecture/liveTime")
def live_time(r):
    return ok([{"liveName": l["name"], "startTime": live_times(l)[0], "endTime": live_times(l)[1]}
               for l in sorted(LIVES.values(), key=live_times)])

@route("GET", "api/LiveClassMultiple")
def live_multiple(r):
    l = LIVES.get(r.str("liveID"))
    return ok({"liveName": l["name"], "viewNum": sum(v[1] == l["id"] for v in VIEWS)}) if l else fail("直播不存在")

@route("POST", "api/LiveRoom")
def live_room(r):
    if r.str("liveId") not in LIVES:
        return fail("直播不存在")
    VIEWS.append((r.str("mobile"), r.str("liveId"), now()))
    return ok()

@route("GET", "api/notice")
def notices(r):
    rows = [n for n in reversed(NOTICES) if n["userId"] in (0, r.int("userId"))]
    return ok([{"title": n["title"], "content": n["content"]} for n in page(rows, r.int("pageIndex"), r.int("pageSize"))])

@route("GET", "api/popNotice")
def pop_notice(r):
    n = next((n for n in reversed(NOTICES) if n["pop"]), None)
    return ok({"title": n["title"], "content": n["content"]} if n else None)


# ---- files and web pages (GET, by path) ------------------------------------------------------
def web_page(title, *paragraphs):
    body = "".join("<p>%s</p>" % html.escape(str(p)) for p in paragraphs)
    doc = ('<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">'
           '<title>%s</title></head><body><h2>%s</h2>%s</body></html>') % (html.escape(title), html.escape(title), body)
    return 200, "text/html; charset=utf-8", doc.encode()

def serve_file(r, path):
    m = re.fullmatch(r"img/([0-9a-f]{6})_(\d{1,4})x(\d{1,4})\.png", path)
    if m and 0 < int(m[2]) <= 2000 and 0 < int(m[3]) <= 2000:
        return 200, "image/png", png(bytes.fromhex(m[1]), int(m[2]), int(m[3]))
    m = re.fullmatch(r"(pdf|mweb/article|mweb/lesson)/(\d+)\.(pdf|html)", path)
    m = m if m and (m[1] == "pdf") == (m[3] == "pdf") else None
    b, lesson = BANNERS.get(int(m[2])) if m else None, LESSONS.get(int(m[2])) if m else None
    if m and m[1] == "pdf" and b and b["linkType"] == 6:
        return 200, "application/pdf", pdf(["Study material #%d (exam %d)" % (b["id"], b["examId"]),
                                            "Made by the local stand-in server", now()])
    if m and m[1] == "mweb/article" and b and b["linkType"] == 0:
        return web_page(b["title"], b.get("text", ""))
    if m and m[1] == "mweb/lesson" and lesson:
        return web_page(lesson["name"], CLASSES[lesson["classId"]]["name"], "本地替身服务器不提供视频。")
    if path.startswith("uploads/") and path[8:] in FILES:
        return (200,) + FILES[path[8:]]
    if path in ("mweb/bk/sftest/learninfo_sf.html", "mweb/bk/sftest/scoreview_sf.html"):   # the home report pages
        s = statistics(r.int("uid"), r.int("sid"))
        if path.endswith("scoreview_sf.html"):
            return web_page("预测分", "预测分：%d / 300" % s["expected"], "正确率：%d%%" % s["rate"])
        return web_page("学习报告", "答题数：%d" % s["totoalNum"], "正确数：%d" % s["correctNum"],
                        "练习次数：%d" % sum(rep["userId"] == r.int("uid") for rep in REPORTS))
    if path == "mweb/download.html":
        return web_page("下载", "当前版本：" + DATA["version"]["edition"])
    return None


# ---- HTTP ------------------------------------------------------------------------------------
class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.dispatch(self.command)

    do_POST = do_GET

    def dispatch(self, method):
        url = urlsplit(self.path)
        path = url.path.strip("/").lower()
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        host = self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port
        try:
            r = Req(method, host, url.query, body, self.headers.get("Content-Type", ""))
        except (ValueError, UnicodeDecodeError) as e:
            return self.send(400, fail("请求无法解析：%s" % e))
        try:
            with LOCK:
                if (method, path) in ROUTES:
                    return self.send(200, ROUTES[(method, path)](r))
                if any(p == path for _, p in ROUTES):
                    return self.send(405, fail("不支持的请求方式"))
                found = serve_file(r, path) if method == "GET" else None
                return self.send(*found) if found else self.send(404, fail("找不到路径 /" + path))
        except Exception:
            traceback.print_exc()
            return self.send(500, fail("服务器内部错误"))

    def send(self, status, reply, data=None):
        """Sends a JSON reply, or with `data` the bytes of content type `reply`."""
        if data is None:
            reply, data = "application/json; charset=utf-8", json.dumps(reply, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", reply)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("JUDICIAL_PORT") or 8866)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("Judicial stand-in server on http://127.0.0.1:%d/" % port, file=sys.stderr, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
