#!/usr/bin/env python3
"""Re-derives the exclusion list in pom.xml: starts from no exclusions (beyond the committed
*_ViewBinding files), builds, excludes each first-commit file that fails to compile, and repeats
until the build compiles; then writes the list into pom.xml grouped by what each file waits for.

Run from the project root: python3 scripts/exclusions.py   (it runs `mvn -B -o compile` a few times)
"""
import collections
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, "pom.xml")
SRC = os.path.join(ROOT, "src/main/java")
COMPILED = os.path.join(ROOT, "target/compile-src") + "/"
MARK = "<!-- EXCLUSIONS"
INDENT = "                    "

GROUPS = [
    ("the OpenIM stand-in (issue 3)",
     r"com\.alibaba|YWSDKGlobalConfig$|IMSelectTribeAtMemeberPageUI$|Pointcut$"),
    ("the other closed SDKs' stand-ins (issue 4)",
     r"com\.baidu|baidu$|Baidu|BDLocation|com\.umeng|cn$|com\.tencent|IWXAPI|com\.xiaomi|PushMessageReceiver|MiPush"
     r"|tendcloud|zlc|TextureMapView|MapView|LocationClient|BitmapDescriptor|SDKInitializer|YYBCallback|ShareHelper|AliPay"),
    ("the maker's libraries (issue 5)",
     r"uipattern|com\.ralmebex|com\.valvanor|com\.loopeer|com\.gartatra|RxActivity|^Store$|OffsetBehavior|ActivityDelegate"
     r"|BaseResponse|mData|isSuccessed|^rx$|^RxBus$|utilities|DrawableUtils|ScreenUtils|b_2|c_2|InsetHolderView|uimanager"
     r"|^tk_|filterdropmenu|IPageRecycler|^page$|NavigatorImage"),
    ("SafeUtil (issue 8)", r"http\.safe|SafeUtil"),
    ("the start classes (issue 9)", r"^(MainHomeActivity|LogoActivity|BaseApp)$"),
    ("the Java version's shared classes (issue 6)",
     r"BaseFragmentActivity|^ViewHolder$|CommonAdapter|MultiItemTypeAdapter|\w+Info$|\w+Event$|^Area$|Dao$|DaoMaster"
     r"|^Friend$|^Contact$|^Search$|ButtonType|CallBack"),
]
KOTLIN_GROUP = "the Kotlin version's shared classes (issue 10)"
JAVA_DEFAULT = "the Java version's views and helpers (issue 7)"
CASCADE = "a first-commit file that is itself still excluded"


def read_pom():
    with open(POM, encoding="utf-8") as f:
        return f.read()


def write_list(lines):
    pom = read_pom()
    start = pom.index(MARK)
    end = pom.index("</fileset>", start)
    pom = pom[:start] + "\n".join(lines) + "\n" + INDENT[:-2] + pom[end:]
    with open(POM, "w", encoding="utf-8") as f:
        f.write(pom)


def build():
    out = subprocess.run(["mvn", "-B", "-o", "compile"], cwd=ROOT, capture_output=True, text=True).stdout
    return "BUILD SUCCESS" in out, out


def failures(log):
    found = collections.OrderedDict()
    lines = log.split("\n")
    for i, line in enumerate(lines):
        m = re.match(r"\[ERROR\] (?:e: )?(?:file://)?" + re.escape(COMPILED) + r"(\S+?\.(?:kt|java))[:\s]", line)
        if not m:
            continue
        msg = line[m.end():]
        sym = None
        s = re.search(r"Unresolved reference '?([\w.]+)'?", msg) or re.search(r"package ([\w.]+) does not exist", msg)
        if s:
            sym = s.group(1)
        elif "cannot find symbol" in msg:
            for follow in lines[i + 1:i + 4]:
                s = re.search(r"symbol:\s+(?:class|variable|method)\s+(\S+)", follow)
                if s:
                    sym = s.group(1)
                    break
        syms = found.setdefault(m.group(1), [])
        if sym and sym not in syms:
            syms.append(sym)
    return found


def group_of(sym, kotlin, excluded_names):
    for name, pattern in GROUPS:
        if re.search(pattern, sym):
            return name
    if sym in excluded_names:
        return CASCADE
    return KOTLIN_GROUP if kotlin else JAVA_DEFAULT


def main():
    excluded = collections.OrderedDict()
    for _ in range(20):
        write_list([MARK + " -->"] + ['%s<exclude name="%s"/>' % (INDENT, f) for f in excluded])
        ok, log = build()
        if ok:
            break
        new = failures(log)
        new = {f: s for f, s in new.items() if f not in excluded}
        if not new:
            sys.exit("the build fails for another reason:\n" + log[-4000:])
        excluded.update(new)
        print("excluded %d files so far" % len(excluded), flush=True)
    names = {os.path.basename(f).split(".")[0] for f in excluded}
    groups = collections.defaultdict(list)
    for f, syms in excluded.items():
        kinds = sorted({group_of(s, f.endswith(".kt"), names) for s in syms} or {CASCADE})
        if len(kinds) > 1 and CASCADE in kinds:
            kinds.remove(CASCADE)
        groups["; ".join(kinds)].append((f, syms))
    lines = [MARK + ": first-commit files that do not compile yet, grouped by what they wait for;"
             " each names the missing classes it uses -->"]
    for key in sorted(groups, key=lambda k: (k.startswith(CASCADE), k)):
        lines.append("%s<!-- Wait for %s -->" % (INDENT, key))
        for f, syms in sorted(groups[key]):
            why = ", ".join(syms[:6]) or "the ids of its ButterKnife bindings"
            lines.append('%s<exclude name="%s"/> <!-- %s -->' % (INDENT, f, why))
    write_list(lines)
    print("%d files excluded" % len(excluded))


if __name__ == "__main__":
    main()
