#!/usr/bin/env python3
"""Build step run by Maven before compiling: puts the classes of every AAR
dependency on the class path and lays out the sources that are compiled.

- target/aar/*.aar: classes.jar and libs/*.jar go into target/classes, and
  target/aar-test/*.aar (test-only AARs) into target/test-classes, keeping
  META-INF/*.kotlin_module so that kotlinc sees top-level functions.
- src/main/java, less the files named in excluded-sources.txt, is copied to
  target/generated-sources/app, the one source root both compilers read.
"""
import io, os, shutil, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(root, "target")


def unpack(aar_dir, out):
    if not os.path.isdir(aar_dir):
        return
    stamp = os.path.join(out, ".aar-stamp")
    names = sorted(os.listdir(aar_dir))
    if os.path.exists(stamp) and open(stamp).read() == "\n".join(names):
        return
    for name in names:
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                        for member in jar.namelist():
                            if member.endswith("/") or (member.startswith("META-INF/") and not member.endswith(".kotlin_module")):
                                continue
                            jar.extract(member, out)
    open(stamp, "w").write("\n".join(names))


def sources():
    listed = os.path.join(root, "excluded-sources.txt")
    excluded = set()
    if os.path.exists(listed):
        for line in open(listed, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.add(line)
    src = os.path.join(root, "src", "main", "java")
    out = os.path.join(target, "generated-sources", "app")
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, src).replace(os.sep, "/")
            if rel in excluded:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)


os.makedirs(os.path.join(target, "classes"), exist_ok=True)
os.makedirs(os.path.join(target, "test-classes"), exist_ok=True)
unpack(os.path.join(target, "aar"), os.path.join(target, "classes"))
unpack(os.path.join(target, "aar-test"), os.path.join(target, "test-classes"))
sources()
