#!/usr/bin/env python3
"""Prep step, run before `mvn test` (it rewrites no tracked file):
 1. with --pin only (when dependencies change): pin version conflicts (pinloop.py), collect the
    dependency tree (no artifact download) and write the AAR pins into pom.xml; otherwise the AARs
    are the <!--aarpin--> entries already in pom.xml,
 2. fetch every AAR in the tree (real .aar files from the registry) into target/aars,
 3. publish each AAR's classes.jar as a plain jar (same coordinates) into ./.aar-repo,
 4. unpack res/ + AndroidManifest.xml of each AAR into target/aar-unpacked (for aapt),
 5. write direct jar-type dependencies for all AARs into pom.xml (AARJARS block), because
    AndroidX poms also reference AARs with <type>aar</type>, which Maven keeps off the classpath."""
import os, re, subprocess, sys, zipfile, shutil, xml.etree.ElementTree as ET
base=os.path.dirname(os.path.dirname(os.path.abspath(__file__))); os.chdir(base)
PIN='--pin' in sys.argv
m2=os.path.expanduser('~/.m2/repository')
if PIN:
  _p=re.sub(r'(<!--AARPINS-BEGIN-->\n).*?(\s*<!--AARPINS-END-->)',lambda m:m.group(1)+'      <!--AARPINS-END-->',open('pom.xml').read(),flags=re.S)   # start from an empty generated block so the tree reflects the real declarations
  open('pom.xml','w').write(re.sub(r'(<!--AARJARS-BEGIN-->\n).*?(\s*<!--AARJARS-END-->)',lambda m:m.group(1)+m.group(2).lstrip(' ').rjust(len(m.group(2).lstrip(' '))+4),_p,flags=re.S))
  subprocess.run([sys.executable,'build-tools/pinloop.py','pom.xml'],check=True)
nodes={}
for line in open('target/tree.txt').read().splitlines()[1:] if PIN else []:
    coord=re.sub(r'^[\s|+\\-]*\(?','',line).split(' ')[0]
    p=coord.split(':')
    g,a,t,v,s=p[0],p[1],p[2],p[-2],p[-1]
    key=(g,a,v); prev=nodes.get(key)
    rank={'compile':0,'provided':1,'runtime':2,'test':3}
    if not prev or rank.get(s,9)<rank.get(prev[1],9) or t=='aar': nodes[key]=(t if not prev or prev[0]!='aar' else 'aar', s if not prev or rank.get(s,9)<rank.get(prev[1],9) else prev[1])
def packaging(g,a,v):
    f=f"{m2}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
    if not os.path.exists(f): return None
    m=re.search(r'<packaging>(.*?)</packaging>',open(f).read()); return m.group(1) if m else 'jar'
from functools import cmp_to_key
sys.path.insert(0,base+'/build-tools'); from pinloop import vcmp
byga={}
for (g,a,v),(t,s) in nodes.items(): byga.setdefault((g,a),[]).append((v,t,s))
aars=[]
for (g,a),lst in sorted(byga.items()):
    if not any(t=='aar' or packaging(g,a,v)=='aar' for v,t,s in lst): continue
    jars=[x for x in lst if x[1]!='aar']
    v=sorted([x[0] for x in lst],key=cmp_to_key(vcmp))[-1]   # highest wins (Gradle semantics)
    rank={'compile':0,'provided':1,'runtime':2,'test':3}
    s=sorted([x[2] for x in lst],key=lambda q:rank.get(q,9))[0]
    aars.append((g,a,v,s))
if not PIN: aars=[(g,a,v,'compile') for g,a,v in re.findall(r'<!--aarpin--><dependency><groupId>(.*?)</groupId><artifactId>(.*?)</artifactId><version>(.*?)</version><type>aar</type>',open('pom.xml').read())]
print(len(nodes),'artifacts in tree,',len(aars),'AARs')
os.makedirs('target/aar-fetch',exist_ok=True)
deps=''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n' for g,a,v,s in aars)
open('target/aar-fetch/pom.xml','w').write(f'<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>\n{deps}</dependencies></project>')
subprocess.run(['mvn','-B','-q','-f','target/aar-fetch/pom.xml','org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies','-DoutputDirectory='+base+'/target/aars','-Dmdep.useRepositoryLayout=true'],check=True)
block=''; pkgs=[]; mblock=''
manual=re.sub(r'<!--AARJARS-BEGIN-->.*?<!--AARJARS-END-->','',open('pom.xml').read(),flags=re.S)
manual=manual[manual.index('<dependencies>',manual.index('</dependencyManagement>')):]
for g,a,v,s in aars:
    rel=f"{g.replace('.','/')}/{a}/{v}"
    z=zipfile.ZipFile(f'target/aars/{rel}/{a}-{v}.aar')
    os.makedirs(f'.aar-repo/{rel}',exist_ok=True)
    names=z.namelist()
    jar=f'.aar-repo/{rel}/{a}-{v}.jar'
    import io
    inner=[n for n in names if n=='classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
    seen=set()
    with zipfile.ZipFile(jar,'w',zipfile.ZIP_DEFLATED) as out_jar:   # classes.jar + libs/*.jar merged
        for n in inner:
            src=zipfile.ZipFile(io.BytesIO(z.read(n)))
            for e in src.infolist():
                if e.filename in seen: continue
                seen.add(e.filename); out_jar.writestr(e,src.read(e.filename))
    shutil.copy(f"{m2}/{rel}/{a}-{v}.pom",f'.aar-repo/{rel}/{a}-{v}.pom')
    out=f'target/aar-unpacked/{g}__{a}'
    shutil.rmtree(out,ignore_errors=True)
    for n in names:
        if n=='AndroidManifest.xml' or n.startswith('res/'): z.extract(n,out)
    pkg=ET.parse(out+'/AndroidManifest.xml').getroot().get('package') if os.path.exists(out+'/AndroidManifest.xml') else None
    if pkg: pkgs.append(pkg)
    mblock+=''.join(f'      <!--aarpin--><dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}</dependency>\n' for t in ('','<type>aar</type>'))
    if f'<groupId>{g}</groupId><artifactId>{a}</artifactId>' in manual: continue
    scope='' if s=='compile' else f'<scope>{s}</scope>'
    block+=f'    <!--aarjar--><dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{scope}</dependency>\n'
p=open('pom.xml').read()
if PIN:
  p=re.sub(r'(<!--AARJARS-BEGIN-->\n).*?(\s*<!--AARJARS-END-->)',lambda m:m.group(1)+block.rstrip('\n')+m.group(2),p,flags=re.S)
  p=re.sub(r'(<!--AARPINS-BEGIN-->\n).*?(\s*<!--AARPINS-END-->)',lambda m:m.group(1)+mblock.rstrip('\n')+m.group(2),p,flags=re.S)
  open('pom.xml','w').write(p)
open('target/aar-packages.txt','w').write('\n'.join(sorted(set(pkgs)))+'\n')
print('done; library packages:',len(set(pkgs)))
