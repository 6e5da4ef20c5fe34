#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and values/ids.xml) so that every resource that res/
defines and the app's R.java names keeps R.java's number when aapt packages it.

Run it after adding resources: python3 scripts/public-xml.py
"""
import os
import re
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, "src/main/res")
R_JAVA = os.path.join(ROOT, "src/main/java/com/belvodex/syh/R.java")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "string-array": "array", "array": "array", "integer-array": "array",
              "integer": "integer", "attr": "attr", "bool": "bool", "plurals": "plurals"}


def r_numbers():
    numbers, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"class (\w+)\s*\{", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and kind != "styleable":
            numbers[(kind, m.group(1))] = int(m.group(2), 0)
    return numbers


def defined():
    found, layout_ids = set(), set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split("-")[0]
        path = os.path.join(RES, folder)
        for name in sorted(os.listdir(path)):
            full = os.path.join(path, name)
            if kind == "values":
                if name in ("public.xml", "ids.xml"):
                    continue
                for el in ET.parse(full).getroot().iter():
                    if el.tag == "item" and el.get("type") == "id":
                        found.add(("id", el.get("name")))
                    elif el.tag in VALUE_TAGS and el.get("name") and not el.get("name").startswith("android:"):
                        found.add((VALUE_TAGS[el.tag], el.get("name").replace(".", "_")))
            else:
                found.add((kind, name.split(".")[0]))
                if name.endswith(".xml"):
                    layout_ids.update(re.findall(r'@\+id/(\w+)', open(full, encoding="utf-8").read()))
    return found, layout_ids


def main():
    numbers = r_numbers()
    found, layout_ids = defined()
    ids = sorted(n for n in layout_ids if ("id", n) in numbers and ("id", n) not in found)
    with open(os.path.join(RES, "values/ids.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by scripts/public-xml.py: '
                'the ids of R.java that layouts declare, so that public.xml can pin them. -->\n<resources>\n')
        for n in ids:
            f.write('    <item type="id" name="%s"/>\n' % n)
        f.write("</resources>\n")
    found.update(("id", n) for n in ids)
    names = {}
    for folder in os.listdir(RES):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(RES, folder)):
                if name.endswith(".xml") and name not in ("public.xml", "ids.xml"):
                    for el in ET.parse(os.path.join(RES, folder, name)).getroot().iter():
                        if el.tag == "style" and el.get("name"):
                            names[("style", el.get("name").replace(".", "_"))] = el.get("name")
    with open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by scripts/public-xml.py: '
                'each resource res/ defines keeps its number from R.java. -->\n<resources>\n')
        for kind, name in sorted(k for k in found if k in numbers):
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n'
                    % (kind, names.get((kind, name), name), numbers[(kind, name)]))
        f.write("</resources>\n")


if __name__ == "__main__":
    main()
