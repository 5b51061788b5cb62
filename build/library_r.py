#!/usr/bin/env python3
"""Writes R.java for each library package from the symbols in its own R.txt, with the ids that
aapt gave the app (argv: app R.txt, output source folder, folder of unpacked AARs)."""
import os, re, sys

app_txt, out, aars = sys.argv[1:4]
ids = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    ids[(typ, name)] = (kind, value)

for aar in sorted(os.listdir(aars)):
    d = os.path.join(aars, aar)
    txt, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not (os.path.isfile(txt) and os.path.isfile(manifest)) or os.path.getsize(txt) == 0:
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    types = {}
    for line in open(txt):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) < 4:
            continue
        kind, typ, name = parts[:3]
        if (typ, name) in ids:  # stale symbols without a resource are dropped
            types.setdefault(typ, []).append((ids[(typ, name)][0], name, ids[(typ, name)][1]))
    path = os.path.join(out, *package.split('.'))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for typ in sorted(types):
            f.write('  public static final class %s {\n' % typ)
            for kind, name, value in types[typ]:
                f.write('    public static final %s %s = %s;\n' % (kind, name, value))
            f.write('  }\n')
        f.write('}\n')
