"""A small stand-in for the judicial study app's HTTP server, which can't be had.

Serves the TGservice paths and the old api/APIService.aspx service from an in-memory store seeded
from data.json, doing the work itself. Python 3 standard library only. Run:
python3 stubs/server.py [port]  (127.0.0.1; port from argv[1], else JUDICIAL_PORT, else 8866).
"""
import base64, datetime, json, os, random, re, struct, sys, threading, traceback, uuid, zlib
from collections import Counter
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
EXAMS = {e["id"]: e for e in DATA["exams"]}
SUBJECTS = {s["id"]: dict(s, examId=e["id"]) for e in DATA["exams"] for s in e["subjects"]}
PAPERS = {p["id"]: p for p in DATA["papers"]}
QUESTIONS = {q["id"]: dict(q, paperId=p["id"], subjectId=p["subjectId"]) for p in DATA["papers"] for q in p["questions"]}
CLASSES = {c["id"]: c for c in DATA["classes"]}
LESSONS = {l["id"]: dict(l, classId=c["id"]) for c in DATA["classes"] for l in c["lessons"]}
LIVES = {l["id"]: l for l in DATA["lives"]}
BANNERS = {b["id"]: b for b in DATA["banners"]}

LOCK = threading.Lock()   # every request runs under it
USERS, SMS, NOTES, COLLECTS, FILES = {}, {}, {}, {}, {}
REPORTS, LEARNS, FEEDBACK, VIEWS, CORRECTIONS, HANDED = [], [], [], [], [], []
NOTICES = [dict(n, userId=0) for n in DATA["notices"]]   # userId 0: for everyone
NEXT = {"user": 1000, "report": 0, "note": 0}


def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def next_id(kind):
    NEXT[kind] += 1
    return NEXT[kind]


def ok(info=None):
    return {"msgCode": "001", "errMsg": "", "info": info}


def fail(msg):
    return {"msgCode": "002", "errMsg": msg, "info": None}


def old(success, message, info=None):
    return {"result": str(success).lower(), "message": message, "info": info}


def page(rows, index, size, default=10):
    size = size if size > 0 else default
    return rows[(max(index, 1) - 1) * size:max(index, 1) * size]


def subjects_of(directory):
    """Subject ids under a directory id: a subject itself, an exam's subjects, all for 0."""
    if directory in EXAMS:
        return {s["id"] for s in EXAMS[directory]["subjects"]}
    return set(SUBJECTS) if directory == 0 else {directory} & set(SUBJECTS)


def account(uid):
    """The open account with id uid, or None."""
    u = USERS.get(int(uid)) if str(uid).isdigit() else None
    return u if u and not u["closed"] else None


def by_mobile(mobile):
    return next((u for u in USERS.values() if u["mobile"] == mobile), None)


def new_user(mobile, password=""):
    uid = next_id("user")
    USERS[uid] = {"id": uid, "mobile": mobile, "name": "学员" + mobile[-4:], "password": password,
                  "key": uuid.uuid4().hex, "closed": False}
    NOTICES.append({"title": "欢迎加入", "content": "题库已为你开通。", "pop": False, "userId": uid})
    return USERS[uid]


def code_ok(mobile, code):
    return bool(code) and SMS.get(mobile) == code


def letters(answer):
    """A normalised answer: its option letters, sorted ("b, a" -> "AB", "C. 三年" -> "C")."""
    return "".join(sorted(set(re.findall(r"[A-H]", str(answer).split(".")[0].upper()))))


def answers_of(uid):
    return [i for rep in REPORTS if rep["userId"] == uid for i in rep["items"]]


def wrong_ids(uid):
    """Questions whose latest answer by the user was wrong."""
    latest = {}
    for item in answers_of(uid):
        latest.pop(item["sbjId"], None)
        latest[item["sbjId"]] = item
    return [qid for qid, item in latest.items() if not item["right"]]


def questions_out(questions):
    return ok([{"sbjId": q["id"], "sbjContent": q["content"], "answer": q["answer"], "analysis": q["analysis"],
                "options": ["%s. %s" % ("ABCDEFGH"[n], o) for n, o in enumerate(q["options"])]} for q in questions])


def paper_rows(r, paper_ids, directory):
    """ErrorListBean rows: each paper under the directory, with how often it is in paper_ids."""
    rows = [{"id": p, "name": PAPERS[p]["name"], "num": n} for p, n in Counter(paper_ids).items()
            if PAPERS[p]["subjectId"] in subjects_of(directory)]
    return ok(page(rows, r.int("pageIndex"), r.int("pageSize"), 20))


def png(rgb, w, h):
    """A solid-colour RGB PNG."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress((b"\x00" + bytes(rgb) * w) * h, 9)) + chunk(b"IEND", b""))


def pdf(text):
    """A minimal one-page PDF showing a line of ASCII text."""
    stream = b"BT /F1 20 Tf 72 760 Td (%s) Tj ET" % text.encode()
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>", b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
            b" /Resources << /Font << /F1 5 0 R >> >> >>",
            b"<< /Length %d >>\nstream\n%s\nendstream" % (len(stream), stream),
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, xref = b"%PDF-1.4\n", b"xref\n0 6\n0000000000 65535 f \n"
    for n, obj in enumerate(objs, 1):
        xref += b"%010d 00000 n \n" % len(out)
        out += b"%d 0 obj\n%s\nendobj\n" % (n, obj)
    return out + xref + b"trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % len(out)


class Req:
    """A request's parameters (query, form, multipart fields, JSON body) by lower-cased name, and files."""

    def __init__(self, host, query, body, ctype):
        self.host, self.json, self.files = host, {}, []
        pairs = parse_qsl(query, True)
        if "multipart/" in ctype:
            msg = BytesParser(policy=policy.HTTP).parsebytes(b"Content-Type: %s\r\n\r\n%s" % (ctype.encode(), body))
            for part in msg.iter_parts():
                name, data = part.get_param("name", header="content-disposition"), part.get_payload(decode=True)
                if part.get_filename() or not name:
                    self.files.append((part.get_filename() or "", part.get_content_type(), data))
                else:
                    pairs.append((name, data.decode()))
        elif body[:1] == b"{":
            self.json = json.loads(body)
            pairs += self.json.items()
        else:
            pairs += parse_qsl(body.decode(), True)
        self.params = {k.lower(): v for k, v in pairs}

    def str(self, name):
        return str(self.params.get(name.lower(), "")).strip()

    def int(self, name):
        return int(self.str(name)) if self.str(name).isdigit() else 0

    def user(self, name="userId"):
        return account(self.str(name))

    def url(self, path):
        return "http://%s/%s" % (self.host, path)


def old_service(r):
    """api/APIService.aspx: req is Base64 of GBK JSON; the answer depends on method."""
    try:
        req = json.loads(base64.b64decode(r.str("req").replace(" ", "+")).decode("gbk"))
        get = {k.lower(): str(v).strip() for k, v in req.items()}.get
    except (ValueError, AttributeError):
        return old(False, "req 无法解析")
    method = r.str("method").lower()
    if method == "android.users.appedition":
        version = [int(x) for x in DATA["edition"].split(".")]
        newer = version > [int(x) for x in re.findall(r"\d+", get("edition", ""))]
        return old(True, "发现新版本" if newer else "已是最新版本", {"edition": DATA["edition"], "downUrl": r.url("app.apk")})
    if method == "android.auth.checkcode":
        return old(True, "验证成功") if code_ok(get("mobile"), get("code")) else old(False, "验证码错误")
    if method == "android.auth.register":
        mobile, password = get("username"), get("password")
        if not mobile or not password or by_mobile(mobile):
            return old(False, "该手机号已注册" if mobile and password else "请输入手机号和密码")
        return old(True, "注册成功", str(new_user(mobile, password)["id"]))
    if method == "android.users.updateuserpwd":
        u, password = by_mobile(get("mobile")), get("newpwd")
        if not u or u["closed"] or not password or password != get("confirmpwd"):
            return old(False, "用户不存在或两次密码不一致")
        u["password"] = password
        return old(True, "密码修改成功")
    if method == "android.specialexam.submitexampaperexercise":
        u, paper = account(get("userid")), PAPERS.get(int(get("paperid", "0") or 0))
        if not u or get("userauthkey") not in ("", u["key"]) or not paper:
            return old(False, "请先登录" if paper else "试卷不存在")
        HANDED.append((u["id"], paper["id"]))
        return old(True, "交卷成功", paper["name"])
    return old(False, "未知的方法：" + method)


# ---- users and uploads ----
def sms_code(r):
    mobile = r.str("Mobile")
    if not re.fullmatch(r"1\d{10}", mobile):
        return fail("请输入正确的手机号")
    SMS[mobile] = "%06d" % random.randrange(1000000)
    print("SMS code for %s: %s" % (mobile, SMS[mobile]), file=sys.stderr, flush=True)
    return ok()


def sms_login(r):
    mobile = r.str("mobile")
    if not code_ok(mobile, r.str("code")):
        return fail("验证码错误")
    u = by_mobile(mobile) or new_user(mobile)
    if u["closed"]:
        return fail("该账号已注销")
    return ok({"userID": u["id"], "userName": u["name"], "mobile": mobile, "userAuthKey": u["key"]})


def close_account(r):
    u = r.user("UserId")
    if u:
        u["closed"] = True
    return ok() if u else fail("用户不存在")


def nickname(r):
    u, name = r.user("userID"), r.str("userName")
    if not u or not name:
        return fail("请先登录并填写昵称")
    u["name"] = name
    return ok(name)


def store(r, filename, ctype, data):
    ext = os.path.splitext(filename)[1].lower()
    name = uuid.uuid4().hex + (ext if re.fullmatch(r"\.[a-z0-9]{1,5}", ext) else "")
    FILES[name] = ctype, data
    return r.url("uploads/" + name)


def upload_files(r):
    return ok([store(r, *f) for f in r.files]) if r.files else fail("没有收到文件")


def upload_one(r):
    return ok(store(r, *r.files[0])) if r.files and r.user("UserId") else fail("请先登录并选择文件")


# ---- directories, home, classes ----
def directories(r):
    return ok([{"directoryID": e["id"], "directoryName": e["name"], "childList": [
        {"directoryID": s["id"], "directoryName": s["name"], "childList": []} for s in e["subjects"]]}
        for e in EXAMS.values()])


def exam_of(directory):
    return EXAMS.get(SUBJECTS[directory]["examId"] if directory in SUBJECTS else directory)


def count_down(r):
    exam, today = exam_of(r.int("directoryId")), datetime.date.today()
    if not exam:
        return fail("未知的考试")
    day = datetime.date.fromisoformat(exam["date"])
    while day < today:   # a date gone by moves on a year
        day = day.replace(year=day.year + 1)
    return ok({"dayNum": (day - today).days})


def banners(r):
    exam = exam_of(r.int("DirectoryId"))
    return ok([{"newTitle": b["title"], "newImage": r.url("img/%s_750x300.png" % b["color"]),
                "newSrc": r.url("%s/%d.%s" % (("article", b["id"], "html") if b["linkType"] == 0 else ("pdf", b["id"], "pdf"))),
                "linkType": b["linkType"], "isShare": b["isShare"]}
               for b in BANNERS.values() if r.int("DirectoryId") == 0 or exam and b["examId"] == exam["id"]])


def statistics(r):
    subjects = subjects_of(r.int("directoryId"))
    items = [i for i in answers_of(r.int("userId")) if QUESTIONS[i["sbjId"]]["subjectId"] in subjects]
    total, right = len(items) or 1, sum(i["right"] for i in items)
    return ok({"totoalNum": len(items), "correctNum": right, "rate": round(100 * right / total),
               "expected": round(300 * right / total)})


def free_classes(r):
    rows = [c for c in CLASSES.values() if c["subjectId"] in subjects_of(r.int("DirectoryId"))]
    return ok([{"classId": c["id"], "className": c["name"], "classShowType": c.get("showType", 1),
                "learnCount": c["learnCount"] + len({u for u, cid, _ in LEARNS if cid == c["id"]}),
                "classImg": r.url("img/%s_320x180.png" % c["color"])}
               for c in page(rows, r.int("PageIndex"), r.int("PageSize"))])


def class_detail(r):
    c = CLASSES.get(r.int("ClassId"))
    return ok(c and {"classId": c["id"], "className": c["name"], "introduce": c["introduce"], "lessons": [
        {"lessonId": l["id"], "lessonName": l["name"], "videoUrl": r.url("lesson/%d.mp4" % l["id"])}
        for l in c["lessons"]]})


def learn(r):
    u, lesson = r.user(), LESSONS.get(r.int("lessonId"))
    if not u or not lesson:
        return fail("请先登录")
    LEARNS.append((u["id"], lesson["classId"], lesson["id"]))
    return ok()


FEEDBACK_KEY = ("mobile", "classId", "classType")


def feedback(r):
    FEEDBACK.append({k: r.str(k) for k in FEEDBACK_KEY + ("content", "email")})
    return ok()


def whether_feedback(r):
    key = {k: r.str(k) for k in FEEDBACK_KEY}
    return ok(any(key == {k: f[k] for k in FEEDBACK_KEY} for f in FEEDBACK))


# ---- papers, questions, answers ----
def paper_list(r):
    rows = [p for p in PAPERS.values() if r.int("specialID") in (0, p["specialId"])]
    return ok([{"paperId": p["id"], "paperName": p["name"], "subjectNum": len(p["questions"])}
               for p in page(rows, r.int("pageIndex"), r.int("pageSize"), 20)])


def paper_subjects(r):
    return questions_out(q for q in QUESTIONS.values() if q["paperId"] == r.int("paperId"))


def brush_problem(r):
    done = {i["sbjId"] for i in answers_of(r.int("userId"))}
    pool = [q for q in QUESTIONS.values() if q["subjectId"] in subjects_of(r.int("directoryId"))]
    fresh = [q for q in pool if q["id"] not in done]
    return questions_out(fresh[:5] or random.sample(pool, min(5, len(pool))))


def search(r):
    text, subjects = r.str("text"), subjects_of(r.int("directoryId"))
    rows = [q for q in QUESTIONS.values() if text and q["subjectId"] in subjects and text in q["content"]]
    return questions_out(page(rows, r.int("pageIndex"), r.int("pageSize"), 20))


def submit(r):
    u, items = r.user(), []
    for a in r.json.get("answers") or []:
        q, answer = QUESTIONS.get(a.get("sbjId")), letters(a.get("answer"))
        if q and answer:
            items.append({"sbjId": q["id"], "answer": answer, "right": answer == letters(q["answer"])})
    if not u or not items:
        return fail("请先登录并作答")
    directory, paper_id = r.int("directoryId"), r.int("paperId")
    rep = {"reportID": str(next_id("report")), "userId": u["id"], "paperId": paper_id * (paper_id in PAPERS),
           "subjectId": directory if directory in SUBJECTS else QUESTIONS[items[0]["sbjId"]]["subjectId"],
           "addTime": now(), "items": items}
    REPORTS.append(rep)
    return ok({"reportID": rep["reportID"], "rightNum": sum(i["right"] for i in items), "totalNum": len(items)})


def find_report(r):
    return next((rep for rep in REPORTS if rep["reportID"] == r.str("reportID")), {"items": []})


def report(r):
    items = find_report(r)["items"]
    right = sum(i["right"] for i in items)
    return ok({"rightNum": right, "totalNum": len(items), "rate": round(100 * right / (len(items) or 1))})


def wrong_analysis(r):
    whole = r.int("IsWhole") == 1
    return questions_out(QUESTIONS[i["sbjId"]] for i in find_report(r)["items"] if whole or not i["right"])


def study_record(r):
    uid, subjects = r.int("userId"), subjects_of(r.int("directoryId"))
    rows = [rep for rep in reversed(REPORTS) if rep["userId"] == uid and rep["subjectId"] in subjects]
    return ok([{"reportID": rep["reportID"], "addTime": rep["addTime"],
                "paperName": PAPERS[rep["paperId"]]["name"] if rep["paperId"] else "智能练习",
                "rightNum": sum(i["right"] for i in rep["items"]), "totalNum": len(rep["items"])}
               for rep in page(rows, r.int("typeId"), 20)])   # typeId carries the page index


def my_wrong(r):
    return paper_rows(r, [QUESTIONS[q]["paperId"] for q in wrong_ids(r.int("userId"))], r.int("directoryId"))


def done_paper(r):
    uid = r.int("userId")
    if r.int("doType") == 2:   # papers with collected questions
        return paper_rows(r, [QUESTIONS[q]["paperId"] for q in COLLECTS.get(uid, {})], r.int("DirectoryID"))
    pids = [rep["paperId"] for rep in REPORTS if rep["userId"] == uid and rep["paperId"]]
    return paper_rows(r, pids + list({p for u, p in HANDED if u == uid} - set(pids)), r.int("DirectoryID"))


def add_collection(r):
    u, qid = r.user(), r.int("catalogId")
    if not u or qid not in QUESTIONS:
        return fail("请先登录")
    mine = COLLECTS.setdefault(u["id"], {})
    mine.pop(qid, None)
    if r.int("collectType") == 1:
        mine[qid] = now()
    return ok()


def collections(r):
    pid = r.int("paperId")
    return questions_out(QUESTIONS[q] for q in COLLECTS.get(r.int("userId"), {}) if pid in (0, QUESTIONS[q]["paperId"]))


def brush_wrong(r):
    pid = r.int("paperId")
    return questions_out(QUESTIONS[q] for q in wrong_ids(r.int("userId")) if pid in (0, QUESTIONS[q]["paperId"]))


def correction(r):
    CORRECTIONS.append(dict(r.params))
    return ok()


# ---- notes ----
def add_note(r):
    u, note_id, images = r.user(), r.int("noteId"), r.params.get("images") or []
    if not u or r.int("sbjId") not in QUESTIONS or note_id and NOTES.get(note_id, {}).get("userId") != u["id"]:
        return fail("请先登录")
    if not r.str("content") and not images:
        return fail("笔记内容不能为空")
    note_id = note_id or next_id("note")
    NOTES.pop(note_id, None)   # an edited note moves to the top
    NOTES[note_id] = {"noteId": note_id, "userId": u["id"], "sbjId": r.int("sbjId"), "addTime": now(),
                      "content": r.str("content"), "images": [str(i) for i in images]}
    return ok(note_id)


def note_list(r):
    rows = [n for n in reversed(NOTES.values()) if n["userId"] == r.int("userId")]
    return ok([{k: n[k] for k in ("noteId", "sbjId", "content", "addTime")}
               for n in page(rows, r.int("pageIndex"), r.int("pageSize"), 20)])


def note_details(r):
    n = next((n for n in NOTES.values() if n["userId"] == r.int("UserID") and n["sbjId"] == r.int("SbiId")),
             {"noteId": 0, "content": "", "images": []})   # no note yet: an empty one, saved as noteId 0
    return ok({k: n[k] for k in ("noteId", "content", "images")})


def del_note(r):
    return ok() if NOTES.pop(r.int("NoteId"), None) else fail("笔记不存在")


# ---- live classes and notices ----
def live_times(l):
    day = datetime.date.today() + datetime.timedelta(days=l["inDays"])
    return ["%s %s" % (day, t) for t in l["time"].split("-")]


def live_classes(r):
    return ok([{"liveId": l["id"], "liveName": l["name"], "startTime": live_times(l)[0]}
               for l in LIVES.values() if l["subjectId"] in subjects_of(r.int("DirectoryId"))])


def live_time(r):
    return ok([{"liveName": l["name"], "startTime": live_times(l)[0], "endTime": live_times(l)[1]}
               for l in sorted(LIVES.values(), key=live_times)])


def live_multiple(r):
    l = LIVES.get(r.str("liveID"))
    return ok(l and {"liveName": l["name"], "viewNum": sum(live == l["id"] for _, live in VIEWS)})


def live_room(r):
    if r.str("liveId") not in LIVES:
        return fail("直播不存在")
    VIEWS.append((r.str("mobile"), r.str("liveId")))
    return ok()


def notices(r):
    rows = [n for n in reversed(NOTICES) if n["userId"] in (0, r.int("userId"))]
    return ok([{"title": n["title"], "content": n["content"]} for n in page(rows, r.int("pageIndex"), r.int("pageSize"))])


def pop_notice(r):
    n = next((n for n in reversed(NOTICES) if n["pop"]), None)
    return ok(n and {"title": n["title"], "content": n["content"]})


ROUTES = {path.lower(): fn for path, fn in {
    "api/APIService.aspx": old_service, "UserInfo/SMSLogin": sms_code, "UserInfo/Login/LoginOrRegister": sms_login,
    "api/AccountCancel": close_account, "api/Users": nickname, "api/uploadFiles": upload_files,
    "api/Upload": upload_one, "api/config": lambda r: ok(DATA["config"]), "SupervisingEngineer/Supervising": directories,
    "ExamArticle/AppCountDown": count_down, "api/appbanner": banners, "architecture/dostatistics": statistics,
    "HomePage/HomeAudition": free_classes, "SkyTurtleClass/GetDianBoDetail": class_detail, "XueXi/Learn": learn,
    "SkyTurtleClass/AppFeedback": feedback, "SkyTurtleClass/GetWhetherFeedback": whether_feedback,
    "api/paperList": paper_list, "architecture/paperSubjects": paper_subjects,
    "architecture/brushProblem": brush_problem, "api/SearchResult": search, "architecture/submitProblem": submit,
    "architecture/report": report, "architecture/wrongAnalysis": wrong_analysis,
    "architecture/studyRecord": study_record, "architecture/myWrongProblem": my_wrong, "api/donePaper": done_paper,
    "architecture/addSubjectsCollection": add_collection, "architecture/subjectsCollection": collections,
    "architecture/brushWrongProblem": brush_wrong, "ZalveTraClassApp/SpecialExam": correction,
    "Pharmacist/AddNote": add_note, "Pharmacist/myNotelist": note_list, "Pharmacist/NoteDetails": note_details,
    "Pharmacist/DelNote": del_note, "api/LiveClassList": live_classes, "architecture/liveTime": live_time,
    "api/LiveClassMultiple": live_multiple, "api/LiveRoom": live_room, "api/notice": notices,
    "api/popNotice": pop_notice}.items()}


def serve_file(path):
    """(content type, bytes) of a generated image, a banner's PDF or an upload; None if none."""
    m = re.fullmatch(r"img/([0-9a-f]{6})_(\d{1,4})x(\d{1,4})\.png", path)
    if m:
        return "image/png", png(bytes.fromhex(m[1]), min(int(m[2]), 2000) or 1, min(int(m[3]), 2000) or 1)
    m = re.fullmatch(r"pdf/(\d+)\.pdf", path)
    if m and BANNERS.get(int(m[1]), {}).get("linkType") == 6:
        return "application/pdf", pdf("Study material #%s, from the local stand-in server" % m[1])
    return FILES.get(path[8:]) if path.startswith("uploads/") else None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url, status = urlsplit(self.path), 200
        path = url.path.strip("/").lower()
        body = self.rfile.read(int(self.headers["Content-Length"] or 0))
        try:
            with LOCK:
                r = Req(self.headers["Host"], url.query, body, self.headers["Content-Type"] or "")
                reply = ROUTES[path](r) if path in ROUTES else serve_file(path)
        except Exception:
            traceback.print_exc()
            status, reply = 500, fail("服务器出错")
        if reply is None:
            status, reply = 404, fail("找不到 /" + path)
        if isinstance(reply, dict):
            reply = "application/json; charset=utf-8", json.dumps(reply, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", reply[0])
        self.send_header("Content-Length", str(len(reply[1])))
        self.end_headers()
        self.wfile.write(reply[1])

    do_POST = do_GET


if __name__ == "__main__":
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("JUDICIAL_PORT") or 8866)
    print("Judicial stand-in server on http://127.0.0.1:%d/" % port, file=sys.stderr, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
