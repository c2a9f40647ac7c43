#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unzips each AAR that maven-dependency-plugin copied to target/aar-files into target/aar/NAME and puts
   its classes.jar (and libs/*.jar) on the class path (target/classes).
2. Rewrites the unzipped library resources where Debian's aapt (v1) can't read them.
3. Links the app's res/ and assets/ with the libraries' res/ into target/app.ap_ and writes R.java for
   the app and for each library package (target/generated-sources/r).
4. Copies src/main/java, less the files named in build/left-out.txt, to target/src-main.
5. Writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
AAR_FILES = os.path.join(T, 'aar-files')
AAR = os.path.join(T, 'aar')
CLASSES = os.path.join(T, 'classes')
R_OUT = os.path.join(T, 'generated-sources', 'r')
APK = os.path.join(T, 'app.ap_')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
RES = os.path.join(BASE, 'src', 'main', 'res')
RES_STAGED = os.path.join(BASE, 'target', 'res-staged')
ASSETS = os.path.join(BASE, 'src', 'main', 'assets')
JAVA = os.path.join(BASE, 'src', 'main', 'java')
SRC_MAIN = os.path.join(T, 'src-main')
LEFT_OUT = os.environ.get('LEFT_OUT_FILE') or os.path.join(BASE, 'build', 'left-out.txt')


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', out))


def unpack_aars():
    stamp = os.path.join(AAR, '.stamp')
    names = sorted(os.listdir(AAR_FILES)) if os.path.isdir(AAR_FILES) else []
    if os.path.exists(stamp) and read(stamp) == '\n'.join(names):
        return
    shutil.rmtree(AAR, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    for name in names:
        dest = os.path.join(AAR, name[:-4])
        with zipfile.ZipFile(os.path.join(AAR_FILES, name)) as z:
            z.extractall(dest)
        for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith('META-INF/')
                                           or n.startswith('META-INF/services/')
                                           or n.endswith('.kotlin_module')])
    rewrite_resources(framework_attrs())
    write(stamp, '\n'.join(names))


def rewrite_resources(fw_attrs):
    res_dirs = [d for d in glob.glob(os.path.join(AAR, '*', 'res')) if os.path.isdir(d)]
    # 1. folders for API 30 and above
    for res in res_dirs:
        for d in os.listdir(res):
            m = re.search(r'-v(\d+)(-|$)', d)
            if m and int(m.group(1)) >= 30:
                shutil.rmtree(os.path.join(res, d))
    files = [f for res in res_dirs for f in glob.glob(os.path.join(res, '*', '*.xml'))]
    # 2. macros
    macros = {}
    for f in files:
        text = read(f)
        if '<macro' in text:
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[name] = value.strip()
            write(f, re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text))
    for _ in range(5):
        for k, v in list(macros.items()):
            macros[k] = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), v)
    extra_attrs = set()
    for f in files:
        text = original = read(f)
        if macros and '@macro/' in text:
            text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        folder = os.path.basename(os.path.dirname(f))
        if folder.startswith('values'):
            # 3. ids
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            # 4. formats on android: attrs
            def drop_format(m):
                tag = m.group(0)
                if 'name="android:' in tag:
                    tag = re.sub(r'\s+format="[^"]*"', '', tag)
                return tag
            text = re.sub(r'<attr\b[^>]*>', drop_format, text)
            # 5. percent dimens
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            # 7. android: attrs the API-29 framework lacks
            def rename(m):
                name = m.group(1)
                if name in fw_attrs:
                    return m.group(0)
                extra_attrs.add(name)
                return m.group(0).replace('android:' + name, 'android_' + name)
            text = re.sub(r'<attr name="android:(\w+)"\s*/>', rename, text)
        elif folder.split('-')[0] in ('layout', 'drawable', 'color'):
            # 6. forward references
            text = re.sub(r'"@id/', '"@+id/', text)
        if text != original:
            write(f, text)
    if extra_attrs:
        values = os.path.join(AAR, 'zz-extra-attrs', 'res', 'values')
        os.makedirs(values, exist_ok=True)
        write(os.path.join(values, 'attrs.xml'), '<resources>\n' + ''.join(
            '  <attr name="android_%s" format="reference|color|dimension|float|integer|string|boolean|fraction"/>\n'
            % a for a in sorted(extra_attrs)) + '</resources>\n')


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', read(path))
    return m.group(1) if m else None


def newest(*paths):
    times = [0.0]
    for p in paths:
        if os.path.isfile(p):
            times.append(os.path.getmtime(p))
        for root, _, names in os.walk(p):
            times += [os.path.getmtime(os.path.join(root, n)) for n in names]
    return max(times)


def link_resources():
    app_package = manifest_package(MANIFEST)
    libs = sorted(d for d in glob.glob(os.path.join(AAR, '*')) if os.path.isdir(d))
    if os.path.exists(APK) and os.path.exists(R_OUT) and \
            newest(MANIFEST, RES, ASSETS, os.path.join(AAR, '.stamp'), __file__) < os.path.getmtime(APK):
        return
    # the in-tree ads library keeps its own R package, as it had as a library module
    packages = ['com.core.adslib.sdk']
    for lib in libs:
        m = os.path.join(lib, 'AndroidManifest.xml')
        p = manifest_package(m) if os.path.exists(m) else None
        if p and p != app_package and p not in packages:
            packages.append(p)
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-J', R_OUT,
           '-M', MANIFEST, '-I', FRAMEWORK, '-F', APK]
    if os.path.isdir(RES):
        cmd += ['-S', stage_res()]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            cmd += ['-S', os.path.join(lib, 'res')]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['--extra-packages', ':'.join(packages)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        if os.path.exists(APK):
            os.remove(APK)
        sys.exit('aapt failed')
    add_navigation_class()


def stage_res():
    """aapt v1 knows no res/navigation: a copy of res/ takes the graphs in as xml resources."""
    if not os.path.isdir(os.path.join(RES, 'navigation')):
        return RES
    shutil.rmtree(RES_STAGED, ignore_errors=True)
    shutil.copytree(RES, RES_STAGED, ignore=shutil.ignore_patterns('navigation'))
    os.makedirs(os.path.join(RES_STAGED, 'xml'), exist_ok=True)
    for f in glob.glob(os.path.join(RES, 'navigation', '*.xml')):
        shutil.copy2(f, os.path.join(RES_STAGED, 'xml'))
    for f in glob.glob(os.path.join(RES_STAGED, '*', '*.xml')):
        if '@navigation/' in read(f):
            write(f, read(f).replace('@navigation/', '@xml/'))
    return RES_STAGED


def add_navigation_class():
    """Each R gets R.navigation, naming the graphs by the ids they got as xml resources."""
    names = [os.path.basename(f)[:-4] for f in glob.glob(os.path.join(RES, 'navigation', '*.xml'))]
    if not names:
        return
    for r in glob.glob(os.path.join(R_OUT, '**', 'R.java'), recursive=True):
        text = read(r)
        block = re.search(r'public static final class xml \{(.*?)\n    \}', text, re.S).group(1)
        fields = ''.join('        public static final int %s=%s;\n' % (n, re.search(r' %s=(0x[0-9a-f]+);' % n, block).group(1))
                         for n in sorted(names))
        i = text.rindex('}')
        write(r, text[:i] + '    public static final class navigation {\n' + fields + '    }\n' + text[i:])


def copy_sources():
    left_out = set()
    if os.path.exists(LEFT_OUT):
        for line in read(LEFT_OUT).splitlines():
            line = line.strip()
            if line and not line.startswith('#'):
                left_out.add(line)
    wanted = set()
    for root, _, names in os.walk(JAVA):
        for n in names:
            rel = os.path.relpath(os.path.join(root, n), JAVA)
            if rel not in left_out:
                wanted.add(rel)
    for root, _, names in os.walk(SRC_MAIN):
        for n in names:
            rel = os.path.relpath(os.path.join(root, n), SRC_MAIN)
            if rel not in wanted:
                os.remove(os.path.join(root, n))
    for rel in wanted:
        src, dst = os.path.join(JAVA, rel), os.path.join(SRC_MAIN, rel)
        if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    write(os.path.join(d, 'test_config.properties'),
          'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
          % (APK, MANIFEST, manifest_package(MANIFEST)))


if __name__ == '__main__':
    unpack_aars()
    link_resources()
    copy_sources()
    test_config()
