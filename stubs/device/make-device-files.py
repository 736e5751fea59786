#!/usr/bin/env python3
"""Stand-in device files: what a device keeps in its shared storage for the word explanation and
the word spelling, for a dozen made-up words (those of the stand-in server's word book). The start
command and the tests copy this folder's .dralatro/ to the emulated storage. Written here:

  .dralatro/dict/9.dic   the English dictionary (wordexplain/DictFile: the format is described at
                         the top of DictFile.java): key = word, entry = its explanation, GBK text
  .dralatro/dict/12.dic  the word sounds: key = word, entry = its sound (a short WAV tone)
  .dralatro/单词拼读/word.db  the word-spelling database (wordspell/mp3db/WordSpellMp3Data): SQLite,
                         TableVersion(version), TableData(_id, word, data); data = MP3 bytes (an
                         ID3v2.3 tag whose USLT frame holds the spelling's timed parts as LRC, then
                         silent MPEG-1 Layer III frames) written with the stand-in libmp3data codec
                         (stubs/native/mp3data.c: byte i XOR (0x5A + i) & 0xFF)

Run from the project's root: python3 stubs/device/make-device-files.py
"""
import math, os, sqlite3, struct

HERE = os.path.join(os.path.dirname(os.path.abspath(__file__)), ".dralatro")

# word: (explanation lines, spelling parts)
WORDS = {
    "apple":   (["n. 苹果；苹果树", "I eat an apple every morning.", "我每天早上吃一个苹果。"], ["ap", "ple"]),
    "book":    (["n. 书；本子", "v. 预订", "This book is about animals.", "这本书是关于动物的。"], ["b", "oo", "k"]),
    "cat":     (["n. 猫；猫科动物", "The cat is sleeping.", "猫在睡觉。"], ["c", "a", "t"]),
    "dog":     (["n. 狗；犬", "My dog likes to run.", "我的狗喜欢跑。"], ["d", "o", "g"]),
    "friend":  (["n. 朋友；友人", "She is my best friend.", "她是我最好的朋友。"], ["fr", "ie", "nd"]),
    "happy":   (["adj. 快乐的；幸福的", "We are happy today.", "我们今天很快乐。"], ["ha", "ppy"]),
    "read":    (["v. 读；阅读；朗读", "I read a story every night.", "我每晚读一个故事。"], ["r", "ea", "d"]),
    "school":  (["n. 学校；学业", "Our school is big.", "我们的学校很大。"], ["sch", "oo", "l"]),
    "teacher": (["n. 老师；教师", "Our teacher is kind.", "我们的老师很和蔼。"], ["tea", "cher"]),
    "water":   (["n. 水", "v. 给……浇水", "Please water the flowers.", "请给花浇水。"], ["wa", "ter"]),
    "window":  (["n. 窗户；窗口", "Open the window, please.", "请打开窗户。"], ["win", "dow"]),
    "yellow":  (["adj. 黄色的", "n. 黄色", "The sun is yellow.", "太阳是黄色的。"], ["ye", "llow"]),
}


def dic(dict_id, entries):
    keys = sorted(entries, key=str.lower)
    key_block = b"".join(k.encode("utf-8") + b"\0" for k in keys)
    e = 20 + len(key_block)
    data_start = e + 4 * (len(keys) + 1)
    addrs, blob = [], b""
    for k in keys:
        addrs.append(data_start + len(blob))
        blob += entries[k]
    addrs.append(data_start + len(blob))
    head = b"DICT" + struct.pack("<4i", dict_id, len(keys), 0, e)
    return head + key_block + struct.pack("<%di" % len(addrs), *addrs) + blob


def tone_wav(seconds=0.4, rate=8000):
    pcm = bytes(128 + int(60 * math.sin(2 * math.pi * 440 * i / rate)) for i in range(int(seconds * rate)))
    return (b"RIFF" + struct.pack("<I", 36 + len(pcm)) + b"WAVEfmt " + struct.pack("<IHHIIHH", 16, 1, 1, rate, rate, 1, 8)
            + b"data" + struct.pack("<I", len(pcm)) + pcm)


def spelling_mp3(word, parts):
    lrc = "".join("[00:%05.2f]%s\n" % (0.5 * i, p) for i, p in enumerate(parts + [word]))
    uslt = b"\0eng\0" + lrc.encode("latin-1")
    frame = b"USLT" + struct.pack(">I", len(uslt)) + b"\0\0" + uslt
    size = len(frame)
    syncsafe = bytes([(size >> 21) & 0x7F, (size >> 14) & 0x7F, (size >> 7) & 0x7F, size & 0x7F])
    tag = b"ID3\3\0\0" + syncsafe + frame
    silent = b"\xff\xfb\x18\xc0" + bytes(140)  # MPEG-1 Layer III, 32 kbit/s, 32 kHz, mono: 144 bytes, 36 ms
    frames = int(0.5 * (len(parts) + 1) / 0.036) + 1
    return tag + silent * frames


def codec(data):
    return bytes(b ^ ((0x5A + i) & 0xFF) for i, b in enumerate(data))


def main():
    os.makedirs(os.path.join(HERE, "dict"), exist_ok=True)
    with open(os.path.join(HERE, "dict", "9.dic"), "wb") as f:
        f.write(dic(9, {w: ("\n".join(lines) + "\n").encode("gbk") for w, (lines, _) in WORDS.items()}))
    with open(os.path.join(HERE, "dict", "12.dic"), "wb") as f:
        f.write(dic(12, {w: tone_wav() for w in WORDS}))
    spell = os.path.join(HERE, "单词拼读")
    os.makedirs(spell, exist_ok=True)
    path = os.path.join(spell, "word.db")
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE TableVersion (version TEXT)")
    db.execute("INSERT INTO TableVersion VALUES ('1')")
    db.execute("CREATE TABLE TableData (_id INTEGER PRIMARY KEY, word TEXT, data BLOB)")
    for w, (_, parts) in sorted(WORDS.items()):
        db.execute("INSERT INTO TableData (word, data) VALUES (?, ?)", (w, codec(spelling_mp3(w, parts))))
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
