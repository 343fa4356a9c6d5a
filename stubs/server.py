"""A stand-in for the judicial study app's HTTP server, standard library only: serves TGservice's
paths and the old api/APIService.aspx from an in-memory store seeded from data.json.
Run: python3 stubs/server.py [port]  (on 127.0.0.1; port else JUDICIAL_PORT, else 8866)
"""
import base64, datetime, itertools, json, os, random, re, struct, sys, uuid, zlib
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(__file__), "data.json"), encoding="utf-8"))
EXAMS = {e["id"]: e for e in DATA["exams"]}
SUBJECTS = {s["id"]: e for e in DATA["exams"] for s in e["subjects"]}   # subject id -> its exam
PAPERS = {p["id"]: p for p in DATA["papers"]}
QUESTIONS = {q["id"]: dict(q, sbjId=q["id"], sbjContent=q["content"], paperId=p["id"], subjectId=p["subjectId"],
                           options=["%s. %s" % o for o in zip("ABCDEFGH", q["options"])])
             for p in DATA["papers"] for q in p["questions"]}
CLASSES = {c["id"]: c for c in DATA["classes"]}
LIVES = {l["id"]: l for l in DATA["lives"]}

IDS = itertools.count(1001)   # ids of users, reports and notes
USERS, PASSWORDS, SMS, NOTES, COLLECTS, FILES = {}, {}, {}, {}, {}, {}
REPORTS = {}   # reportID -> report, oldest first
LEARNS, FEEDBACK, VIEWS, CORRECTIONS, HANDED, CLOSED = [], [], [], [], set(), set()


def ok(info=None):
    return {"msgCode": "001", "errMsg": "", "info": info}

def fail(message):
    return {"msgCode": "002", "errMsg": message, "info": None}

def old(success, message, info=None):
    return {"result": str(success).lower(), "message": message, "info": info}

def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")

def account(uid):
    return USERS.get(int(uid)) if str(uid).isdigit() and int(uid) not in CLOSED else None

def by_mobile(mobile):
    return next((u for u in USERS.values() if u["mobile"] == mobile), None)

def new_user(mobile):
    uid = next(IDS)
    USERS[uid] = {"userID": uid, "userName": "学员" + mobile[-4:], "mobile": mobile, "userAuthKey": uuid.uuid4().hex}
    return USERS[uid]

def letters(answer):
    """Option letters, sorted: "b, a" -> "AB", "C. 三年" -> "C"."""
    return "".join(sorted(set(re.findall("[A-H]", str(answer).split(".")[0].upper()))))

def answers_of(uid):
    return [i for rep in REPORTS.values() if rep["userId"] == uid for i in rep["items"]]

def wrong_ids(uid):
    return [q for q, right in {i["sbjId"]: i["right"] for i in answers_of(uid)}.items() if not right]

def questions(r, ids):
    return ok([QUESTIONS[q] for q in ids if r.int("paperId") in (0, QUESTIONS[q]["paperId"])])

def paper_rows(r, paper_ids):
    """Papers under directoryId, each with how often it is in paper_ids (ErrorListBean)."""
    return ok(r.page([{"id": p, "name": PAPERS[p]["name"], "num": paper_ids.count(p)}
                      for p in dict.fromkeys(paper_ids) if PAPERS[p]["subjectId"] in r.subjects]))

def png(rgb, w, h):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress((b"\x00" + rgb * w) * h)) + chunk(b"IEND", b""))

def pdf():
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>", b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] >>"]
    out, xref = b"%PDF-1.4\n", b"xref\n0 4\n0000000000 65535 f \n"
    for n, obj in enumerate(objs, 1):
        xref += b"%010d 00000 n \n" % len(out)
        out += b"%d 0 obj\n%s\nendobj\n" % (n, obj)
    return out + xref + b"trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % len(out)


class Req:
    """A request's parameters (query, form, multipart, JSON) by lower-cased name, and files."""

    def __init__(self, host, query, body, ctype):
        self.base, self.files, pairs = "http://%s/" % host, [], parse_qsl(query)
        if ctype.startswith("multipart/"):
            msg = BytesParser(policy=policy.HTTP).parsebytes(b"Content-Type: %s\r\n\r\n%s" % (ctype.encode(), body))
            for part in msg.iter_parts():
                if part.get_filename():
                    self.files.append((part.get_filename(), part.get_content_type(), part.get_payload(decode=True)))
                else:
                    pairs.append((part.get_param("name", "", "content-disposition"), part.get_content()))
        else:
            pairs += json.loads(body).items() if body[:1] == b"{" else parse_qsl(body.decode())
        self.params = {k.lower(): v for k, v in pairs}
        self.uid = self.int("userId")
        self.user = account(self.uid)
        directory = self.int("directoryId")
        self.exam = EXAMS.get(directory) or SUBJECTS.get(directory)
        self.subjects = {s for s, exam in SUBJECTS.items() if directory in (0, s, exam["id"])}   # all for 0

    def str(self, name):
        return str(self.params.get(name.lower(), "")).strip()

    def int(self, name):
        return int(self.str(name)) if self.str(name).isdigit() else 0

    def page(self, rows, index="pageIndex"):
        size, start = self.int("pageSize") or 20, max(self.int(index) - 1, 0)
        return rows[start * size:start * size + size]


def old_service(r):
    """api/APIService.aspx: req is Base64 of GBK JSON."""
    req = json.loads(base64.b64decode(r.str("req").replace(" ", "+")).decode("gbk"))
    get = {k.lower(): str(v) for k, v in req.items()}.get
    method, mobile = r.str("method").lower().split(".")[-1], get("mobile") or get("username")
    password, paper = get("password") or get("newpwd"), PAPERS.get(int(get("paperid") or 0))
    keyed = next((x for x in USERS.values() if x["userAuthKey"] == get("userauthkey")), None)
    u = account(get("userid") or (by_mobile(mobile) or keyed or {}).get("userID"))
    if method == "appedition":
        return old(True, "当前版本", {"edition": DATA["edition"], "downUrl": r.base + "app.apk"})
    if method == "checkcode":
        right = bool(mobile) and SMS.get(mobile) == get("code")
        return old(right, "验证码正确" if right else "验证码错误")
    if method == "register" and mobile and password and not by_mobile(mobile) and SMS.get(mobile) == get("xiaoyanma"):
        u = new_user(mobile)
        PASSWORDS[u["userID"]] = password
        return old(True, "注册成功", str(u["userID"]))
    if method == "updateuserpwd" and u and password and password == get("confirmpwd"):
        PASSWORDS[u["userID"]] = password
        return old(True, "密码修改成功")
    if method == "submitexampaperexercise" and u and paper and get("userauthkey") in (None, "", u["userAuthKey"]):
        HANDED.add((u["userID"], paper["id"]))
        return old(True, "交卷成功", paper["name"])
    return old(False, "请求无效")


def sms_code(r):
    code = SMS[r.str("Mobile")] = "%06d" % random.randrange(10 ** 6)
    print("SMS code for %s: %s" % (r.str("Mobile"), code), file=sys.stderr)
    return ok()

def sms_login(r):
    mobile = r.str("mobile")
    u = r.str("code") and SMS.get(mobile) == r.str("code") and (by_mobile(mobile) or new_user(mobile))
    if not u or u["userID"] in CLOSED:
        return fail("账号已注销" if u else "验证码错误")
    return ok(u)

def nickname(r):
    if not r.user or not r.str("userName"):
        return fail("请先登录")
    r.user["userName"] = r.str("userName")
    return ok(r.str("userName"))

def store(r, filename, ctype, data):
    name = uuid.uuid4().hex + os.path.splitext(filename)[1].lower()
    FILES[name] = ctype, data
    return r.base + "uploads/" + name

def directories(r):
    node = lambda d, children: {"directoryID": d["id"], "directoryName": d["name"], "childList": children}
    return ok([node(e, [node(s, []) for s in e["subjects"]]) for e in DATA["exams"]])

def count_down(r):   # directory 0: the nearest exam
    exam = r.exam if r.int("directoryId") else min(DATA["exams"], key=lambda e: e["date"])
    days = exam and (datetime.date.fromisoformat(exam["date"]) - datetime.date.today()).days
    return ok({"dayNum": max(days, 0)}) if exam else fail("未知的考试")

def banners(r):
    return ok([{"newTitle": b["title"], "newImage": r.base + "img/%s_750x300.png" % b["color"],
                "newSrc": r.base + ("article/%d.html" if b["linkType"] == 0 else "pdf/%d.pdf") % b["id"],
                "linkType": b["linkType"], "isShare": b["isShare"]}
               for b in DATA["banners"] if not r.exam or b["examId"] == r.exam["id"]])

def statistics(r):
    items = [i for i in answers_of(r.uid) if QUESTIONS[i["sbjId"]]["subjectId"] in r.subjects]
    right, total = sum(i["right"] for i in items), len(items) or 1
    return ok({"totoalNum": len(items), "correctNum": right, "rate": round(100 * right / total),
               "expected": round(300 * right / total)})

def free_classes(r):
    return ok([{"classId": c["id"], "className": c["name"], "classShowType": c.get("showType", 1),
                "learnCount": c["learnCount"] + len({u for u, cid, _ in LEARNS if cid == c["id"]}),
                "classImg": r.base + "img/%s_320x180.png" % c["color"]}
               for c in r.page([c for c in DATA["classes"] if c["subjectId"] in r.subjects])])

def class_detail(r):
    c = CLASSES.get(r.int("ClassId"))
    return ok(c and {"classId": c["id"], "className": c["name"], "introduce": c["introduce"], "lessons": [
        {"lessonId": l["id"], "lessonName": l["name"], "videoUrl": r.base + "lesson/%d.mp4" % l["id"]}
        for l in c["lessons"]]})

def whether_feedback(r):
    key = lambda req: [req.str(k) for k in ("mobile", "classId", "classType")]
    return ok(any(key(f) == key(r) for f in FEEDBACK))

def brush_problem(r):
    pool = [q for q in QUESTIONS if QUESTIONS[q]["subjectId"] in r.subjects]
    done = {i["sbjId"] for i in answers_of(r.uid)}
    return questions(r, [q for q in pool if q not in done][:5] or random.sample(pool, min(5, len(pool))))

def search(r):
    text = r.str("text")
    return ok(r.page([q for q in QUESTIONS.values() if text and text in q["content"]
                      and q["subjectId"] in r.subjects]))

def submit(r):
    answers = {a.get("sbjId"): letters(a.get("answer")) for a in r.params.get("answers") or []}
    items = [{"sbjId": q, "answer": a, "right": a == QUESTIONS[q]["answer"]}
             for q, a in answers.items() if q in QUESTIONS and a]
    if not r.user or not items:
        return fail("请先登录")
    paper, right, report_id = PAPERS.get(r.int("paperId")), sum(i["right"] for i in items), str(next(IDS))
    REPORTS[report_id] = {"reportID": report_id, "userId": r.uid, "paperId": paper and paper["id"],
                          "paperName": paper["name"] if paper else "智能练习", "addTime": now(),
                          "subjectId": QUESTIONS[items[0]["sbjId"]]["subjectId"], "items": items,
                          "rightNum": right, "totalNum": len(items), "rate": round(100 * right / len(items))}
    return ok(REPORTS[report_id])

def wrong_analysis(r):
    items = REPORTS.get(r.str("reportID"), {"items": []})["items"]
    return questions(r, [i["sbjId"] for i in items if r.int("IsWhole") == 1 or not i["right"]])

def done_paper(r):
    if r.int("doType") == 2:   # papers with collected questions
        return paper_rows(r, [QUESTIONS[q]["paperId"] for q in COLLECTS.get(r.uid, [])])
    done = [rep["paperId"] for rep in REPORTS.values() if rep["userId"] == r.uid and rep["paperId"]]
    return paper_rows(r, done + [p for u, p in HANDED if u == r.uid and p not in done])

def add_collection(r):
    qid, mine = r.int("catalogId"), COLLECTS.setdefault(r.uid, [])
    if not r.user or qid not in QUESTIONS:
        return fail("请先登录")
    if qid in mine:
        mine.remove(qid)
    if r.int("collectType") == 1:
        mine.append(qid)
    return ok()

def add_note(r):
    note_id, images = r.int("noteId"), r.params.get("images") or []
    if not r.user or r.int("sbjId") not in QUESTIONS or note_id and NOTES.get(note_id, {}).get("userId") != r.uid:
        return fail("请先登录")
    note_id = note_id or next(IDS)
    NOTES.pop(note_id, None)   # an edited note moves to the top
    NOTES[note_id] = {"noteId": note_id, "userId": r.uid, "sbjId": r.int("sbjId"), "addTime": now(),
                      "content": r.str("content"), "images": images}
    return ok(note_id)

def lives(r):
    at = lambda l, time: "%s %s" % (datetime.date.today() + datetime.timedelta(days=l["inDays"]), time)
    return ok([{"liveId": l["id"], "liveName": l["name"], "startTime": at(l, l["time"][:5]),
                "endTime": at(l, l["time"][6:])} for l in DATA["lives"] if l["subjectId"] in r.subjects])

def live_multiple(r):
    l = LIVES.get(r.str("liveID"))
    return ok(l and {"liveName": l["name"], "viewNum": VIEWS.count(l["id"])})


ROUTES = {name.lower(): fn for name, fn in {   # by the last part of the path
    "APIService.aspx": old_service, "SMSLogin": sms_code, "LoginOrRegister": sms_login, "Users": nickname,
    "AccountCancel": lambda r: ok(CLOSED.add(r.uid)) if r.user else fail("请先登录"),
    "uploadFiles": lambda r: ok([store(r, *f) for f in r.files]),
    "Upload": lambda r: ok(store(r, *r.files[0])) if r.files and r.user else fail("请先登录"),
    "config": lambda r: ok(DATA["config"]), "Supervising": directories, "AppCountDown": count_down,
    "appbanner": banners, "HomeAudition": free_classes, "GetDianBoDetail": class_detail,
    "Learn": lambda r: (ok(LEARNS.append((r.uid, r.int("classId"), r.int("lessonId")))) if r.user
                        else fail("请先登录")),
    "AppFeedback": lambda r: ok(FEEDBACK.append(r)), "GetWhetherFeedback": whether_feedback,
    "paperList": lambda r: ok(r.page([{"paperId": p["id"], "paperName": p["name"], "subjectNum": len(p["questions"])}
                                      for p in DATA["papers"] if r.int("specialID") in (0, p["specialId"])])),
    "paperSubjects": lambda r: questions(r, QUESTIONS if r.int("paperId") else []),
    "brushProblem": brush_problem, "SearchResult": search, "submitProblem": submit, "dostatistics": statistics,
    "report": lambda r: ok(REPORTS.get(r.str("reportID"))), "wrongAnalysis": wrong_analysis,
    "studyRecord": lambda r: ok(r.page([rep for rep in reversed(REPORTS.values()) if rep["userId"] == r.uid
                                        and rep["subjectId"] in r.subjects], "typeId")),
    "myWrongProblem": lambda r: paper_rows(r, [QUESTIONS[q]["paperId"] for q in wrong_ids(r.uid)]),
    "donePaper": done_paper, "addSubjectsCollection": add_collection,
    "subjectsCollection": lambda r: questions(r, COLLECTS.get(r.uid, [])),
    "brushWrongProblem": lambda r: questions(r, wrong_ids(r.uid)),
    "SpecialExam": lambda r: ok(CORRECTIONS.append(r.params)), "AddNote": add_note,
    "NoteDetails": lambda r: ok(next((n for n in NOTES.values() if n["userId"] == r.uid
                                      and n["sbjId"] == r.int("SbiId")), {"noteId": 0, "content": "", "images": []})),
    "myNotelist": lambda r: ok(r.page([n for n in NOTES.values() if n["userId"] == r.uid][::-1])),
    "DelNote": lambda r: ok() if NOTES.pop(r.int("NoteId"), None) else fail("笔记不存在"),
    "LiveClassList": lives, "liveTime": lives, "LiveClassMultiple": live_multiple,
    "LiveRoom": lambda r: ok(VIEWS.append(r.str("liveId"))),
    "notice": lambda r: ok(r.page(DATA["notices"][::-1])),
    "popNotice": lambda r: ok(next((n for n in DATA["notices"][::-1] if n["pop"]), None)),
}.items()}


def serve_file(path):
    m = re.fullmatch(r"img/([0-9a-f]{6})_([1-9]\d{0,2})x([1-9]\d{0,2})\.png", path)
    if m:
        return "image/png", png(bytes.fromhex(m[1]), int(m[2]), int(m[3]))
    if any(path == "pdf/%d.pdf" % b["id"] and b["linkType"] == 6 for b in DATA["banners"]):
        return "application/pdf", pdf()
    return FILES.get(path[8:]) if path.startswith("uploads/") else None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        path = url.path.strip("/").lower()
        body = self.rfile.read(int(self.headers["Content-Length"] or 0))
        r = Req(self.headers["Host"], url.query, body, self.headers["Content-Type"] or "")
        route = ROUTES.get(path.split("/")[-1])
        reply = route(r) if route else serve_file(path)   # an error is logged and drops the connection
        if reply is None:
            return self.send_error(404)
        if isinstance(reply, dict):
            reply = "application/json", json.dumps(reply).encode()
        self.send_response(200)
        self.send_header("Content-Type", reply[0])
        self.send_header("Content-Length", str(len(reply[1])))
        self.end_headers()
        self.wfile.write(reply[1])

    do_POST = do_GET


if __name__ == "__main__":
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("JUDICIAL_PORT") or 8866)
    print("Judicial stand-in server on http://127.0.0.1:%d/" % port, file=sys.stderr)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()   # one request at a time
