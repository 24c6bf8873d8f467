#!/usr/bin/env python3
"""Build step for the Android parts Maven can't do (run by exec-maven-plugin from pom.xml).

clear: drops the aars copied by an earlier build, so a changed version leaves no stale copy.
build: unpacks target/aars/{main,test}/*.aar; their classes go to target/classes (main) and
target/test-classes (test); their res/ and src/main/res are compiled and linked by Debian's
aapt2 into target/resources.apk and the R classes (the app's, and one per library package whose
nested classes extend the app's); writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

APP = 'com.jalrabex.store'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
T = 'target'
B = os.path.join(T, 'res-build')
GEN = os.path.join(T, 'generated-sources', 'r')


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('failed: %s\n%s%s' % (' '.join(cmd), r.stdout, r.stderr))


def unpack(aar):
    d = os.path.join(T, 'aar', os.path.basename(aar)[:-4])
    if not os.path.isdir(d):
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
    return d


def extract_classes(dirs, out):
    stamp = os.path.join(out, '.aar-stamp')
    names = '\n'.join(dirs)
    if os.path.exists(stamp) and open(stamp).read() == names:
        return
    os.makedirs(out, exist_ok=True)
    for d in dirs:
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(out, [n for n in z.namelist() if not n.startswith('META-INF/MANIFEST')])
    open(stamp, 'w').write(names)


def inline_macros(res):
    """Android 10's aapt2 does not know <macro>: put each macro's value where it is used."""
    macros = {}
    files = glob.glob(os.path.join(res, '**', '*.xml'), recursive=True)
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value.strip()
    if not macros:
        return
    ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')
    for f in files:
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        while ref.search(new):
            new = ref.sub(lambda m: macros[m.group(1)], new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def compile_library(d):
    name = os.path.basename(d)
    flat = os.path.join(B, 'flat', name + '.zip')
    res = os.path.join(d, 'res')
    if os.path.exists(flat):
        return flat
    if not os.path.isdir(res) or not os.listdir(res):
        return None
    src = os.path.join(B, 'src', name)
    shutil.rmtree(src, ignore_errors=True)
    shutil.copytree(res, src)
    for folder in os.listdir(src):  # API 30+ folders use @android:color/system_*, unknown to this framework
        if re.search(r'-v(3\d)(-|$)', folder):
            shutil.rmtree(os.path.join(src, folder))
    inline_macros(src)
    os.makedirs(os.path.dirname(flat), exist_ok=True)
    run('aapt2', 'compile', '--dir', src, '-o', flat)
    return flat


def lstar_apk():
    """core's ColorStateListItem needs android:lStar (API 31), which Debian's framework lacks."""
    apk = os.path.join(B, 'lstar.apk')
    if not os.path.exists(apk):
        d = os.path.join(B, 'lstar')
        os.makedirs(os.path.join(d, 'res', 'values'), exist_ok=True)
        open(os.path.join(d, 'AndroidManifest.xml'), 'w').write(
            '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>')
        open(os.path.join(d, 'res', 'values', 'attrs.xml'), 'w').write(
            '<resources><attr name="lStar" format="float"/>'
            '<public type="attr" name="lStar" id="0x01010647"/></resources>')
        run('aapt', 'package', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'),
            '-S', os.path.join(d, 'res'), '-F', apk)
    return apk


def library_r(dirs):
    app_r = open(os.path.join(GEN, *APP.split('.'), 'R.java')).read()
    app_r = app_r.replace('public static final class', 'public static class')
    open(os.path.join(GEN, *APP.split('.'), 'R.java'), 'w').write(app_r)
    kinds = re.findall(r'public static class (\w+)', app_r)
    packages = set()
    for d in dirs:
        m = os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(m):
            p = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
            if p and p.group(1) != APP:
                packages.add(p.group(1))
    for p in packages:
        out = os.path.join(GEN, *p.split('.'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        body = ''.join('  public static class %s extends %s.R.%s {}\n' % (k, APP, k) for k in kinds)
        open(out, 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (p, body))


def build():
    main = sorted(glob.glob(os.path.join(T, 'aars', 'main', '*.aar')))
    names = {os.path.basename(a) for a in main}
    test = sorted(a for a in glob.glob(os.path.join(T, 'aars', 'test', '*.aar')) if os.path.basename(a) not in names)
    main_dirs = [unpack(a) for a in main]
    test_dirs = [unpack(a) for a in test]
    extract_classes(main_dirs, os.path.join(T, 'classes'))
    extract_classes(test_dirs, os.path.join(T, 'test-classes'))

    flats = [f for f in (compile_library(d) for d in main_dirs) if f]
    app_flat = os.path.join(B, 'flat-app.zip')
    run('aapt2', 'compile', '--dir', 'src/main/res', '-o', app_flat)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '-I', lstar_apk(), '--manifest', 'src/main/AndroidManifest.xml',
           '--java', GEN, '--auto-add-overlay', '--no-version-vectors', '--min-sdk-version', '24',
           '--target-sdk-version', '34', '-o', os.path.join(T, 'resources.apk')]
    for f in flats + [app_flat]:
        cmd += ['-R', f]
    run(*cmd)
    library_r(main_dirs)

    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    here = os.path.abspath('.')
    open(os.path.join(cfg, 'test_config.properties'), 'w').write(
        'android_resource_apk=%s/target/resources.apk\n'
        'android_merged_manifest=%s/src/main/AndroidManifest.xml\n'
        'android_merged_assets=%s/src/main/assets\n'
        'android_custom_package=%s\n' % (here, here, here, APP))


if sys.argv[1] == 'clear':
    shutil.rmtree(os.path.join(T, 'aars'), ignore_errors=True)
else:
    build()
