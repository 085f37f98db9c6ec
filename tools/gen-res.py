#!/usr/bin/env python3
# Writes placeholder resources for the R names the given source folders use and no res dir defines:
# layouts with the ids (and view types) the code looks up, values/<kind>_<part>.xml, solid drawables.
# Usage: gen-res.py <part> <src folder>...
import os, re, sys, glob
from xml.sax.saxutils import escape
repo = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(repo, 'src/main/res')
part, folders = sys.argv[1], sys.argv[2:]

def defined():
    names = {}
    dirs = [res] + [l.strip() for l in open(os.path.join(repo, 'deps/target/aars/res-dirs.txt')) if l.strip()]
    for d in dirs:
        for sub in glob.glob(os.path.join(d, '*')):
            kind = os.path.basename(sub).split('-')[0]
            for f in glob.glob(os.path.join(sub, '*')):
                if kind == 'values':
                    txt = open(f, encoding='utf-8', errors='ignore').read()
                    for t, n in re.findall(r'<(string|color|dimen|style|attr|declare-styleable|integer|bool|array|string-array|plurals|item)\b[^>]*name="([^"]+)"', txt):
                        t = {'declare-styleable': 'styleable', 'string-array': 'array'}.get(t, t)
                        names.setdefault(t, set()).add(n.replace('.', '_'))
                    for n in re.findall(r'<item[^>]*type="id"[^>]*name="([^"]+)"|<item[^>]*name="([^"]+)"[^>]*type="id"', txt):
                        names.setdefault('id', set()).add(n[0] or n[1])
                else:
                    names.setdefault(kind, set()).add(os.path.basename(f).split('.')[0])
                    if kind == 'layout':
                        for i in re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8', errors='ignore').read()):
                            names.setdefault('id', set()).add(i)
    return names

have = defined()
layouts, ids, other, roots = {}, {}, {}, {}
styleables = {}
for folder in folders:
    for f in glob.glob(os.path.join(folder, '**/*.kt'), recursive=True):
        src = open(f, encoding='utf-8').read()
        ls = re.findall(r'(?<!android\.)R\.layout\.(\w+)', src) + re.findall(r'kotlinx\.android\.synthetic\.main\.(\w+)', src)
        typed = dict((i, t) for t, i in re.findall(r'findViewById<\s*([\w.]+)\s*>\s*\(\s*(?<!android\.)R\.id\.(\w+)', src))
        typed.update((i, t) for i, t in re.findall(r'findViewById\s*\(\s*R\.id\.(\w+)\s*\)\s*as\??\s*([\w.]+)', src))
        fid = set(re.findall(r'(?<!android\.)R\.id\.(\w+)', src))
        imports = dict((n.split('.')[-1], n) for n in re.findall(r'^import ([\w.]+)$', src, re.M))
        pkg = re.search(r'^package ([\w.]+)', src, re.M).group(1)
        cls = re.search(r'^(?:open |abstract |internal )*class (\w+)', src, re.M)
        for l in re.findall(r'NavigationPoint\(\s*R\.layout\.(\w+)', src):
            if cls: roots[l] = pkg + '.' + cls.group(1)
        for l in ls:
            d = layouts.setdefault(l, {})
            for i in fid:
                t = typed.get(i, 'View')
                d[i] = imports.get(t, t) if t != 'View' else d.get(i, 'View')
        for i in fid: ids.setdefault(i, None)
        for kind, n in re.findall(r'(?<!android\.)R\.(string|color|dimen|drawable|style|font|anim|plurals|array|integer|bool|attr|raw|mipmap|xml)\.(\w+)', src):
            other.setdefault(kind, set()).add(n)
        for n in re.findall(r'(?<!android\.)R\.styleable\.(\w+)', src):
            styleables.setdefault(n, None)

FQ = {'View': 'View', 'TextView': 'TextView', 'ImageView': 'ImageView', 'Button': 'Button', 'EditText': 'EditText',
      'ProgressBar': 'ProgressBar', 'LinearLayout': 'LinearLayout', 'FrameLayout': 'FrameLayout', 'ScrollView': 'ScrollView',
      'RecyclerView': 'androidx.recyclerview.widget.RecyclerView', 'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout',
      'ViewGroup': 'FrameLayout', 'CheckBox': 'CheckBox', 'Switch': 'Switch', 'WebView': 'WebView', 'Spinner': 'Spinner',
      'RadioButton': 'RadioButton', 'RadioGroup': 'RadioGroup', 'RelativeLayout': 'RelativeLayout', 'CardView': 'androidx.cardview.widget.CardView',
      'ViewPager': 'androidx.viewpager.widget.ViewPager', 'TabLayout': 'com.google.android.material.tabs.TabLayout',
      'NestedScrollView': 'androidx.core.widget.NestedScrollView', 'SwipeRefreshLayout': 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout'}
def tag(t):
    if '.' in t: return t
    return FQ.get(t, t if t[0].isupper() and t in FQ else 'View')

written = []
os.makedirs(os.path.join(res, 'layout'), exist_ok=True)
for l, d in sorted(layouts.items()):
    if l in have.get('layout', set()): continue
    body = ''.join('    <%s android:id="@+id/%s" android:layout_width="wrap_content" android:layout_height="wrap_content" />\n' % (tag(t), i)
                   for i, t in sorted(d.items()))
    root = roots.get(l, 'FrameLayout')
    open(os.path.join(res, 'layout', l + '.xml'), 'w').write(
        '<?xml version="1.0" encoding="utf-8"?>\n<%s xmlns:android="http://schemas.android.com/apk/res/android"\n'
        '    android:layout_width="match_parent" android:layout_height="match_parent">\n%s</%s>\n' % (root, body, root))
    written.append('layout/' + l)
    for i in d: have.setdefault('id', set()).add(i)

def values(kind, items, fmt):
    items = sorted(n for n in items if n not in have.get(kind, set()))
    if not items: return
    p = os.path.join(res, 'values', '%s_%s.xml' % ({'string': 'strings', 'plurals': 'strings'}.get(kind, kind + 's'), part))
    old = open(p).read().rsplit('</resources>', 1)[0] if os.path.exists(p) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
    open(p, 'w').write(old + ''.join(fmt(n) for n in items) + '</resources>\n')
    written.append('%s: %d' % (kind, len(items)))
values('id', [i for i in ids if i not in have.get('id', set())], lambda n: '    <item name="%s" type="id" />\n' % n)
values('string', other.get('string', ()), lambda n: '    <string name="%s">%s</string>\n' % (n, escape(n.split('_')[-1])))
values('plurals', other.get('plurals', ()), lambda n: '    <plurals name="%s"><item quantity="one">%%d</item><item quantity="other">%%d</item></plurals>\n' % n)
values('color', other.get('color', ()), lambda n: '    <color name="%s">#FF808080</color>\n' % n)
values('dimen', other.get('dimen', ()), lambda n: '    <dimen name="%s">8dp</dimen>\n' % n)
values('integer', other.get('integer', ()), lambda n: '    <integer name="%s">0</integer>\n' % n)
values('bool', other.get('bool', ()), lambda n: '    <bool name="%s">false</bool>\n' % n)
values('array', other.get('array', ()), lambda n: '    <string-array name="%s" />\n' % n)
values('style', other.get('style', ()), lambda n: '    <style name="%s" />\n' % n)
values('attr', other.get('attr', ()), lambda n: '    <attr name="%s" format="reference" />\n' % n)
groups = {}
for s in styleables:
    parts = s.split('_', 1)
    groups.setdefault(parts[0], set())
    if len(parts) > 1: groups[parts[0]].add(parts[1])
values('styleable', groups.keys(), lambda n: '    <declare-styleable name="%s">\n%s    </declare-styleable>\n' % (
    n, ''.join('        <attr name="%s" format="reference|string|boolean|integer|color|dimension|float" />\n' % a for a in sorted(groups[n]))))
for kind in ('drawable', 'anim', 'font'):
    for n in sorted(other.get(kind, ())):
        if n in have.get(kind, set()): continue
        os.makedirs(os.path.join(res, kind), exist_ok=True)
        body = {'drawable': '<shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="rectangle">\n    <solid android:color="#FF808080" />\n</shape>\n',
                'anim': '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:fromAlpha="1" android:toAlpha="1" />\n',
                'font': '<font-family xmlns:android="http://schemas.android.com/apk/res/android" />\n'}[kind]
        open(os.path.join(res, kind, n + '.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + body)
        written.append(kind + '/' + n)
print('\n'.join(written))
