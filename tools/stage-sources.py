#!/usr/bin/env python3
"""Copies the source tree into the staged folder the compilers read, less the files on the exclude list
(one path or glob a line, relative to the source tree; '#' starts a comment). The list only shrinks:
a file leaves it once it compiles.
usage: stage-sources.py <src-dir> <staged-dir> <exclude-list>"""
import fnmatch, os, shutil, sys
src, out, listfile = sys.argv[1:4]
pats = [l.split('#')[0].strip() for l in open(listfile)]
pats = [p for p in pats if p]
exact = {p for p in pats if not any(c in p for c in '*?[')}
globs = [p for p in pats if p not in exact]
shutil.rmtree(out, ignore_errors=True)
kept = left = 0
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src)
        if rel in exact or any(fnmatch.fnmatch(rel, g) for g in globs):
            left += 1
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))
        kept += 1
print('staged %d files, %d left out' % (kept, left))
