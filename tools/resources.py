#!/usr/bin/env python3
"""Resource step of the build, with Debian's aapt (aapt 10) in place of AGP/aapt2.

Usage: python3 tools/resources.py <project_root>

Reads the AARs in <root>/target/aar/*.aar and writes:
  target/aar-res/<name>/res            each AAR's res/, with aapt2-only syntax rewritten for aapt 10
  target/android-supplement.apk        an `android` package pinning framework names newer than API 29
  target/resources.ap_                 the packaged resources (app res first, then every AAR's res)
  target/generated-sources/r           R.java of com.elralio.aide and one R.java per AAR package
  target/symbols/R.txt                 the app's text symbols
  target/test-classes/com/android/tools/test_config.properties   for Robolectric
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
from xml.dom import minidom

APP_PACKAGE = 'com.elralio.aide'
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
HERE = os.path.dirname(os.path.abspath(__file__))
# Ids of framework names newer than API 29 (from android-all's android.R classes): "type name id".
FRAMEWORK_IDS = os.path.join(HERE, 'android-framework-ids.txt')
ATTR_FORMATS = {'lStar': 'float'}
SUPPLEMENT_VALUES = {'color': '<color name="%s">#ff000000</color>', 'dimen': '<dimen name="%s">0dp</dimen>',
                     'bool': '<bool name="%s">false</bool>', 'integer': '<integer name="%s">0</integer>',
                     'string': '<string name="%s"></string>', 'id': '<item type="id" name="%s"/>',
                     'drawable': '<drawable name="%s">#00000000</drawable>'}


def run(cmd):
    proc = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, universal_newlines=True)
    if proc.returncode != 0:
        sys.stderr.write(proc.stdout)
        sys.exit('failed (%d): %s' % (proc.returncode, ' '.join(cmd[:3])))
    return proc.stdout


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


# ---------------------------------------------------------------- AAR extraction and rewriting

def extract(aar, dest):
    """Extracts res/ of one AAR into dest/res; returns (package, R.txt text)."""
    package, rtxt = None, ''
    with zipfile.ZipFile(aar) as z:
        for entry in z.infolist():
            if entry.filename.startswith('res/') and not entry.is_dir():
                target = os.path.join(dest, entry.filename)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with z.open(entry) as src, open(target, 'wb') as out:
                    shutil.copyfileobj(src, out)
        names = z.namelist()
        if 'AndroidManifest.xml' in names:
            m = re.search(r'\bpackage\s*=\s*"([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8'))
            package = m.group(1) if m else None
        if 'R.txt' in names:
            rtxt = z.read('R.txt').decode('utf-8')
    return package, rtxt


MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
            for name, value in MACRO_RE.findall(read(path)):
                macros[name] = value.strip()
    # Macros may name other macros.
    for _ in range(10):
        for name, value in macros.items():
            macros[name] = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), value)
    return macros


def expand_macros(text, macros):
    return re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)


def rewrite_values(text, macros):
    text = MACRO_RE.sub('', text)
    text = expand_macros(text, macros)
    # <id name=".."/> is aapt2's short form.
    text = re.sub(r'<id(\s[^>]*?)\s*/>', r'<item type="id"\1/>', text)
    text = re.sub(r'<id(\s[^>]*?)\s*>\s*</id>', r'<item type="id"\1/>', text)
    # Percent dimens are fractions to aapt 10.
    text = re.sub(r'<dimen(\s+name="[^"]+")\s*>\s*([-\d.]+%p?)\s*</dimen>',
                  r'<item type="dimen"\1 format="fraction">\2</item>', text)
    # format= on android: attrs inside styleables is refused by aapt 10.
    def styleable(m):
        block = m.group(0)
        block = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', block)
        block = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', block)
        return block
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)
    # Library public declarations would fight the app's pinned ids.
    text = re.sub(r'<public\s[^>]*/>', '', text)
    for tag in ('public-group', 'staging-public-group', 'staging-public-group-final', 'overlayable'):
        text = re.sub(r'<%s\b.*?</%s>' % (tag, tag), '', text, flags=re.S)
    return text


def split_inline_xml(path, text):
    """Moves each <aapt:attr> inline resource into its own file (as aapt2 does), named
    <file>__<n>, in the same folder, and points the parent's attribute at it."""
    doc = minidom.parseString(text.encode('utf-8'))
    root = doc.documentElement
    folder, base = os.path.split(path)
    base = base[:-4]
    rtype = os.path.basename(folder).split('-')[0]
    namespaces = {k: v for k, v in root.attributes.items() if k.startswith('xmlns')}
    count = [0]
    outputs = []

    def walk(node):
        for child in list(node.childNodes):
            if child.nodeType != child.ELEMENT_NODE:
                continue
            if child.tagName == 'aapt:attr':
                inner = [c for c in child.childNodes if c.nodeType == c.ELEMENT_NODE][0]
                name = '%s__%d' % (base, count[0])
                count[0] += 1
                node.setAttribute(child.getAttribute('name'), '@%s/%s' % (rtype, name))
                node.removeChild(child)
                for k, v in namespaces.items():
                    if not inner.hasAttribute(k):
                        inner.setAttribute(k, v)
                walk(inner)
                outputs.append((os.path.join(folder, name + '.xml'), inner))
            else:
                walk(child)
    walk(root)
    for out, element in outputs:
        if element.hasAttribute('xmlns:aapt'):
            element.removeAttribute('xmlns:aapt')
        write(out, '<?xml version="1.0" encoding="utf-8"?>\n' + element.toxml() + '\n')
    if root.hasAttribute('xmlns:aapt'):
        root.removeAttribute('xmlns:aapt')
    return '<?xml version="1.0" encoding="utf-8"?>\n' + root.toxml() + '\n'


def rewrite_res(res, macros):
    for folder in sorted(os.listdir(res)):
        for path in sorted(glob.glob(os.path.join(res, folder, '*.xml'))):
            text = read(path)
            new = text
            if folder.startswith('values'):
                new = rewrite_values(text, macros)
            else:
                new = expand_macros(new, macros)
                # aapt 10 wants forward view ids declared at first use.
                new = new.replace('"@id/', '"@+id/')
                if 'aapt:attr' in new:
                    new = split_inline_xml(path, new)
            if new != text:
                write(path, new)


# ---------------------------------------------------------------- framework supplement

def framework_public():
    names = set()
    out = run(['aapt', 'dump', 'resources', FRAMEWORK_RES])
    for m in re.finditer(r'spec resource 0x[0-9a-f]+ android:([^/]+)/(\S+): flags=0x([0-9a-f]+)', out):
        if int(m.group(3), 16) & 0x40000000:
            names.add((m.group(1), m.group(2)))
    return names


FW_REF = re.compile(r'@android:([a-z]+)/([\w.]+)|\?android:(?:attr/)?(\w+)|\bandroid:(\w+)\s*=|name="android:(\w+)"')


def framework_names_used(res_dirs):
    used = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, '*', '*.xml')):
            for m in FW_REF.finditer(read(path)):
                if m.group(1):
                    used.add(('array' if m.group(1) == 'string-array' else m.group(1), m.group(2)))
                else:
                    used.add(('attr', m.group(3) or m.group(4) or m.group(5)))
    return used


def android_all_ids(types):
    jars = glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all*/*/android-all*.jar'))
    ids = {}
    for jar in sorted(jars)[-1:]:
        for t in types:
            out = run(['javap', '-constants', '-cp', jar, 'android.R$' + t])
            for name, value in re.findall(r'public static final int (\w+) = (-?\d+);', out):
                ids[(t, name)] = int(value)
    return ids


def build_supplement(target, res_dirs):
    missing = sorted(n for n in framework_names_used(res_dirs) - framework_public() if n[0] != 'style')
    known = {}
    if os.path.exists(FRAMEWORK_IDS):
        for line in read(FRAMEWORK_IDS).splitlines():
            if line and not line.startswith('#'):
                t, name, value = line.split()
                known[(t, name)] = int(value, 16)
    if any(n not in known for n in missing):
        known.update(android_all_ids(sorted(set(t for t, _ in missing))))
    unknown = [n for n in missing if n not in known]
    if unknown:
        sys.exit('framework names with no known id (add them to %s): %s' % (FRAMEWORK_IDS, unknown))
    sup = os.path.join(target, 'android-supplement')
    shutil.rmtree(sup, ignore_errors=True)
    values, public = [], []
    for t, name in missing:
        if t == 'attr':
            fmt = ATTR_FORMATS.get(name)
            values.append('<attr name="%s"%s/>' % (name, ' format="%s"' % fmt if fmt else ''))
        else:
            values.append(SUPPLEMENT_VALUES[t] % name)
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, name, known[(t, name)]))
    write(os.path.join(sup, 'AndroidManifest.xml'),
          '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    write(os.path.join(sup, 'res', 'values', 'values.xml'),
          '<resources>\n  ' + '\n  '.join(values) + '\n</resources>\n')
    write(os.path.join(sup, 'res', 'values', 'public.xml'),
          '<resources>\n  ' + '\n  '.join(public) + '\n</resources>\n')
    apk = os.path.join(target, 'android-supplement.apk')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(sup, 'AndroidManifest.xml'),
         '-S', os.path.join(sup, 'res'), '-F', apk])
    return apk, missing


# ---------------------------------------------------------------- library R classes

def parse_rtxt(text):
    """Returns {(type, name): (javatype, value)} in file order."""
    symbols = {}
    for line in text.splitlines():
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def library_r(package, keys, app):
    lines = ['/* Generated by tools/resources.py: the app\'s values for this library\'s R.txt. */',
             'package %s;' % package, '', 'public final class R {', '    private R() {}']
    by_type = {}
    for key in keys:
        if key in app:
            by_type.setdefault(key[0], []).append(key)
    for t in sorted(by_type):
        lines.append('    public static final class %s {' % t)
        lines.append('        private %s() {}' % t)
        for key in by_type[t]:
            jtype, value = app[key]
            if jtype == 'int[]':
                lines.append('        public static int[] %s = %s;' % (key[1], value))
            else:
                lines.append('        public static int %s = %s;' % (key[1], value))
        lines.append('    }')
    lines.append('}')
    return '\n'.join(lines) + '\n'


# ---------------------------------------------------------------- main

def main(root):
    root = os.path.abspath(root)
    target = os.path.join(root, 'target')
    src = os.path.join(root, 'src', 'main')
    manifest = os.path.join(src, 'AndroidManifest.xml')
    app_res = os.path.join(src, 'res')
    assets = os.path.join(src, 'assets')
    aars = sorted(glob.glob(os.path.join(target, 'aar', '*.aar')))
    if not aars:
        sys.exit('no AARs in %s' % os.path.join(target, 'aar'))

    out_res = os.path.join(target, 'aar-res')
    shutil.rmtree(out_res, ignore_errors=True)
    libs = []  # (name, res dir or None, package, symbols)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(out_res, name)
        package, rtxt = extract(aar, dest)
        res = os.path.join(dest, 'res')
        libs.append((name, res if os.path.isdir(res) else None, package, parse_rtxt(rtxt)))
    lib_res = [res for _, res, _, _ in libs if res]
    macros = collect_macros(lib_res)
    for res in lib_res:
        rewrite_res(res, macros)
    # A library's R.txt also lists its dependencies' symbols, so the larger one depends on the
    # smaller; the first -S wins, so dependents come before their dependencies (as with AGP).
    order = sorted((l for l in libs if l[1]), key=lambda l: (-len(l[3]), l[0]))

    supplement, added = build_supplement(target, lib_res + [app_res])
    print('android supplement: %d names (%s)' % (len(added), ', '.join('%s/%s' % n for n in added[:3]) + ', ...'))

    gen = os.path.join(target, 'generated-sources', 'r')
    symbols = os.path.join(target, 'symbols')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols, exist_ok=True)
    ap = os.path.join(target, 'resources.ap_')
    # Debian's framework-res predates API 34's foregroundServiceType flags (specialUse, ...): aapt
    # gets the manifest without them; Robolectric reads the manifest itself (test_config below).
    aapt_manifest = os.path.join(target, 'aapt-manifest', 'AndroidManifest.xml')
    write(aapt_manifest, re.sub(r'\s+android:foregroundServiceType="[^"]*"', '', read(manifest)))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', aapt_manifest, '-I', FRAMEWORK_RES, '-I', supplement, '-S', app_res]
    for _, res, _, _ in order:
        cmd += ['-S', res]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '--output-text-symbols', symbols, '-F', ap]
    run(cmd)

    app = parse_rtxt(read(os.path.join(symbols, 'R.txt')))
    unknown = set()
    for folder, _, files in os.walk(os.path.join(src, 'java')):
        for f in files:
            for t, name in re.findall(r'(?<![\w.])(?:com\.elralio\.aide\.)?R\.(\w+)\.(\w+)', read(os.path.join(folder, f))):
                if (t, name) not in app:
                    unknown.add('R.%s.%s' % (t, name))
    if unknown:
        print('warning: %d R fields named in src/main/java are not resources: %s' % (len(unknown), ' '.join(sorted(unknown))))
    packages = {}
    for _, _, package, syms in libs:
        if package and package != APP_PACKAGE and syms:
            packages.setdefault(package, {}).update(dict.fromkeys(syms))
    for package, keys in sorted(packages.items()):
        missing = [k for k in keys if k not in app]
        if missing:
            print('%s: %d symbols not in the app R.txt, e.g. %s' % (package, len(missing), missing[:3]))
        write(os.path.join(gen, *package.split('.'), 'R.java'), library_r(package, keys, app))
    print('R.java: %s and %d library packages' % (APP_PACKAGE, len(packages)))

    props = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    write(props, 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
          'android_custom_package=%s\n' % (ap, manifest, assets, APP_PACKAGE))
    print('wrote %s' % ap)


if __name__ == '__main__':
    if len(sys.argv) != 2:
        sys.exit(__doc__)
    main(sys.argv[1])
