/*
 * Encodes a UTF-8 string as a QR-style grid of dark (true) and light modules in byte mode, limited
 * to versions 1 to 6. encodeText picks the smallest fitting version, builds and pads the data
 * codewords, and appends per-block Reed-Solomon codewords from calculateEcc. It then draws
 * function patterns, places data, scores all eight masks and returns the cheapest. GF_EXP and
 * GF_LOG are filled in init before calculateEcc can use them.
 */
package com.elralio.aide.ui.profile

import kotlin.jvm.internal.Ref
import kotlin.math.abs

object QrCodeEncoder {

    fun encodeText(text: String): Array<BooleanArray> {
        val dataBytes = text.toByteArray(Charsets.UTF_8)

        var version = 0
        for ((v, params) in VERSIONS) {
            val (totalCw, ecCw, _) = params
            val dataCw = totalCw - ecCw * params.third
            // Needs 4 mode bits, 8 length bits and 8 bits per byte; version 1 has 16 data
            // codewords, so at most 14 bytes fit.
            if (4 + 8 + dataBytes.size * 8 <= dataCw * 8) {
                version = v
                break
            }
        }
        // Beyond 106 bytes, version 6's 108 data codewords are too few.
        if (version == 0) throw IllegalArgumentException("内容太长，二维码放不下")

        val f = VERSIONS[version]!!
        val totalCw = f.first
        val ecPerBlk = f.second
        val numBlk = f.third
        val ecTotal = ecPerBlk * numBlk
        val dataCw = totalCw - ecTotal
        // Version 6: 108 data codewords over 4 blocks gives 27 each.
        val dataPerBlk = (totalCw - ecTotal) / numBlk

        // 编码数据到字节
        val bits = mutableListOf<Boolean>()

        fun appendBits(value: Int, count: Int) {
            for (i in count - 1 downTo 0) {
                bits.add((value shr i) and 1 == 1)
            }
        }

        appendBits(0b0100, 4) // 字节模式
        appendBits(dataBytes.size, 8) // 长度
        for (b in dataBytes) appendBits(b.toInt() and 0xFF, 8) // 数据
        val remainder = dataCw * 8 - bits.size
        if (remainder > 0) appendBits(0, minOf(4, remainder)) // 终止符
        while (bits.size % 8 != 0) bits.add(false) // 补齐到字节

        val dataCodewords = IntArray(dataCw)
        for (i in dataCodewords.indices) {
            val startBit = i * 8
            var byte = 0
            for (j in 0 until 8) {
                if (startBit + j < bits.size && bits[startBit + j]) {
                    byte = byte or (1 shl (7 - j))
                }
            }
            dataCodewords[i] = byte
        }
        // 填充码字交替使用 0xEC、0x11
        for (i in bits.size / 8 until dataCw) {
            dataCodewords[i] = if ((i - bits.size / 8) % 2 == 0) 0xEC else 0x11
        }

        // Reed-Solomon 纠错
        val dataBlks = Array(numBlk) { i ->
            dataCodewords.copyOfRange(i * dataPerBlk, (i + 1) * dataPerBlk)
        }
        val ecBlks = Array(numBlk) { calculateEcc(dataBlks[it], ecPerBlk) }

        val interleaved = mutableListOf<Int>()
        // Codeword i of each block precedes codeword i+1; all data comes before all error
        // correction.
        for (i in 0 until dataPerBlk) for (b in dataBlks) interleaved.add(b[i])
        for (i in 0 until ecPerBlk) for (b in ecBlks) interleaved.add(b[i])
        val codewords = interleaved.toIntArray()

        // 创建矩阵
        val qSize = version * 4 + 17
        val matrix = Array(qSize) { BooleanArray(qSize) }
        val reserved = Array(qSize) { BooleanArray(qSize) }

        fun setFn(row: Int, col: Int, dark: Boolean) {
            // Off-grid writes are dropped, so finder separators at the edges need no bounds
            // checks.
            if (row !in 0..<qSize || col !in 0..<qSize) return
            matrix[row][col] = dark
            reserved[row][col] = true
        }

        // 定位图案
        fun pos(r0: Int, c0: Int) {
            // Covers a 9x9 area: the 7x7 ring, its dark 3x3 centre and a light separator around
            // it.
            for (dr in -1..7) for (dc in -1..7) {
                val onFinder = dr in 0..6 && dc in 0..6 &&
                    (dr == 0 || dr == 6 || dc == 0 || dc == 6)
                val onBg = dr in 2..4 && dc in 2..4
                setFn(r0 + dr, c0 + dc, onFinder || onBg)
            }
        }
        pos(0, 0)
        pos(0, qSize - 7)
        pos(qSize - 7, 0)

        // 定时图案
        for (i in 8 until qSize - 8) {
            val dark = i % 2 == 0
            setFn(6, i, dark)
            setFn(i, 6, dark)
        }

        // 对齐图案
        if (version in 2..6) {
            // Centred at qSize-7 on both axes (18 for version 2); dark at the centre and on the
            // outer ring.
            val pos = QrCodeEncoder.ALIGN_POS[version]!!
            for (r in -2..2) for (c in -2..2) {
                val dark = maxOf(abs(r), abs(c)) != 1
                setFn(pos + r, pos + c, dark)
            }
        }

        // 预留格式信息区
        for (i in 0..8) {
            reserved[8][i] = true; reserved[i][8] = true
        }
        for (i in 0..7) {
            reserved[8][qSize - 1 - i] = true; reserved[qSize - 1 - i][8] = true
        }
        matrix[qSize - 8][8] = true
        reserved[qSize - 8][8] = true

        // 放置数据位
        var bitIndex = 0
        var upward = true
        var col = qSize - 1
        // Two-column strips from the right edge, alternating upward and downward, right column
        // first.
        while (col > 0) {
            // Skips the timing column; for side 21 the last strips start at columns 5, 3 and 1.
            if (col == 6) col -= 1
            val rows = if (upward) (qSize - 1 downTo 0) else (0..<qSize)
            for (row in rows) {
                for (dc in 0..1) {
                    val c = col - dc
                    // Bits go most significant first; free modules left after all codewords are
                    // placed stay light.
                    if (!reserved[row][c] && bitIndex < codewords.size * 8) {
                        matrix[row][c] =
                            (codewords[bitIndex / 8] and (1 shl (7 - bitIndex % 8))) != 0
                        bitIndex++
                    }
                }
            }
            upward = !upward
            col -= 2
        }

        // 尝试 8 个掩码，选罚分最低的
        var bestPenalty = Int.MAX_VALUE
        var bestMatrix: Array<BooleanArray>? = null

        for (mask in 0..7) {
            // Each mask starts from a fresh copy of the unmasked matrix.
            val test = matrix.map { it.copyOf() }.toTypedArray()
            val formatBits = computeFormatBits(mask)

            for (r in 0..<qSize) for (c in 0..<qSize) {
                if (!reserved[r][c]) {
                    val invert = when (mask) {
                        0 -> (r + c) % 2 == 0
                        1 -> r % 2 == 0
                        2 -> c % 3 == 0
                        3 -> (r + c) % 3 == 0
                        4 -> (r / 2 + c / 3) % 2 == 0
                        5 -> (r * c) % 2 + (r * c) % 3 == 0
                        6 -> ((r * c) % 2 + (r * c) % 3) % 2 == 0
                        else -> ((r + c) % 2 + (r * c) % 3) % 2 == 0
                    }
                    if (invert) test[r][c] = !test[r][c]
                }
            }

            // 写入格式信息
            for (i in 0..5) test[i][8] = getBit(formatBits, i)
            test[7][8] = getBit(formatBits, 6)
            test[8][8] = getBit(formatBits, 7)
            test[8][7] = getBit(formatBits, 8)
            for (i in 9..14) test[8][14 - i] = getBit(formatBits, i)
            for (i in 0..7) test[8][qSize - 1 - i] = getBit(formatBits, i)
            for (i in 8..14) test[qSize - 15 + i][8] = getBit(formatBits, i)
            test[qSize - 8][8] = true

            val penalty = Ref.IntRef()
            for (r in 0..<qSize) addPenalty(qSize, penalty) { test[r][it] }
            for (c in 0..<qSize) addPenalty(qSize, penalty) { test[it][c] }

            // 块罚分
            var darkCount = 0
            for (r in 0..<qSize) for (c in 0..<qSize) {
                if (test[r][c]) darkCount++
                if (r < qSize - 1 && c < qSize - 1) {
                    val n = test[r][c]
                    if (n == test[r][c + 1] && n == test[r + 1][c] && n == test[r + 1][c + 1]) {
                        // Every 2x2 single-colour square adds 3, with overlapping squares counted
                        // separately.
                        penalty.element += 3
                    }
                }
            }
            // 暗比例罚分
            penalty.element += abs((darkCount * 100 / (qSize * qSize)) - 50) / 5 * 10

            // Strict less-than keeps the lower mask on ties.
            if (penalty.element < bestPenalty) {
                bestPenalty = penalty.element
                bestMatrix = test
            }
        }
        return bestMatrix!!
    }

    private fun calculateEcc(data: IntArray, ecCount: Int): IntArray {
        // 生成多项式
        var poly = intArrayOf(1)
        // The generator is the product of (x + α^i) for i below ecCount, highest degree first; xor
        // is GF(256) addition.
        for (i in 0..<ecCount) {
            val next = IntArray(poly.size + 1)
            for (j in poly.indices) {
                next[j] = next[j] xor poly[j]
                next[j + 1] = next[j + 1] xor GF_MUL(poly[j], GF_EXP[i])
            }
            poly = next
        }
        // Dropping the leading 1 leaves exactly ecCount coefficients, which is the remainder
        // length.
        val gen = poly.copyOfRange(1, poly.size)

        // 除法取余
        val rem = IntArray(gen.size)
        // Long division as a shift register: the incoming byte xor the outgoing head is the
        // factor, then the register shifts while adding factor times the generator.
        for (byte in data) {
            val factor = byte xor rem[0]
            for (i in 0..<(rem.size - 1)) {
                rem[i] = rem[i + 1] xor GF_MUL(gen[i], factor)
            }
            rem[rem.size - 1] = GF_MUL(gen[rem.size - 1], factor)
        }
        return rem
    }

    // 格式信息的 BCH 编码与掩码
    private fun computeFormatBits(mask: Int): Int {
        // Doubles y, reducing by 0x537 when bit 9 was set, so the result fits in 10 bits.
        fun mul(y: Int): Int = y * 2 xor (if (y shr 9 == 1) 0x537 else 0)
        var rem = mask
        for (i in 0..9) rem = mul(rem)
        // Mask bits sit above the 10-bit BCH remainder, then 0x5412 is xored over all 15 bits.
        return ((mask shl 10) or (rem and 0x3FF)) xor 0x5412
    }

    private fun addPenalty(qSize: Int, penalty: Ref.IntRef, f: (Int) -> Boolean) {
        // 连续同色罚分
        var run = 1
        for (i in 1..<qSize) {
            if (f(i) == f(i - 1)) {
                run++
                if (run == 5) penalty.element += 3
                else if (run > 5) penalty.element += 1
            } else {
                run = 1
            }
        }
        // 1:1:3:1:1:4 图案罚分
        val pat1 = listOf(true, false, true, true, true, false, true, false, false, false, false)
        val pat2 = listOf(false, false, false, false, true, false, true, true, true, false, true)
        for (i in 0..qSize - 11) {
            val w = List(11) { f(i + it) }
            if (w == pat1 || w == pat2) penalty.element += 40
        }
    }

    private val VERSIONS = mapOf(
        1 to Triple(26, 10, 1),
        2 to Triple(44, 16, 1),
        3 to Triple(70, 26, 1),
        4 to Triple(100, 18, 2),
        5 to Triple(134, 24, 2),
        6 to Triple(172, 16, 4),
    )

    private val ALIGN_POS = mapOf(2 to 18, 3 to 22, 4 to 26, 5 to 30, 6 to 34)

    private val GF_EXP = IntArray(512)
    private val GF_LOG = IntArray(256)

    init {
        var x = 1
        // Powers of 2 reduced by 0x11D; GF_LOG inverts them, and GF_LOG[0] is unused.
        for (i in 0..254) {
            GF_EXP[i] = x
            GF_LOG[x] = i
            x = x shl 1
            if (x and 0x100 != 0) x = x xor 0x11D
        }
        // The copy lets GF_MUL index a sum of two logs, up to 508, without taking it mod 255.
        for (i in 255..<512) GF_EXP[i] = GF_EXP[i - 255]
    }

    private fun GF_MUL(a: Int, b: Int): Int =
        if (a == 0 || b == 0) 0 else GF_EXP[GF_LOG[a] + GF_LOG[b]]

    private fun getBit(value: Int, position: Int): Boolean = (value shr position) and 1 == 1

}
