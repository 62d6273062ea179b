"""Copies src/main/java into target/staged-src, leaving out the files named in
build/excluded-sources.txt (a path under src/main/java a line). Unchanged files keep their times."""
import os, shutil, sys

src = "src/main/java"
dst = sys.argv[1] if len(sys.argv) > 1 else "target/staged-src"
excluded = set()
with open("build/excluded-sources.txt") as f:
    for line in f:
        line = line.strip()
        if line and not line.startswith("#"):
            excluded.add(line)
wanted = set()
for d, _, files in os.walk(src):
    for name in files:
        rel = os.path.relpath(os.path.join(d, name), src)
        if rel not in excluded:
            wanted.add(rel)
for d, _, files in os.walk(dst):
    for name in files:
        rel = os.path.relpath(os.path.join(d, name), dst)
        if rel not in wanted:
            os.remove(os.path.join(d, name))
for rel in wanted:
    a, b = os.path.join(src, rel), os.path.join(dst, rel)
    if not os.path.exists(b) or os.path.getmtime(a) != os.path.getmtime(b):
        os.makedirs(os.path.dirname(b), exist_ok=True)
        shutil.copy2(a, b)
