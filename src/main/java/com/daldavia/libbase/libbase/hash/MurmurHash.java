/*
 * Computes 32-bit and 64-bit Murmur-style hashes of byte arrays and strings. The seeded byte-array
 * methods do the work. Each one folds whole 4-byte or 8-byte little-endian blocks into a running
 * value, mixes in the leftover tail bytes, and then scrambles the result. The other overloads
 * either supply a fixed default seed or convert a string to bytes first.
 */
package com.daldavia.libbase.libbase.hash;

public final class MurmurHash {
  public static int hash32(byte[] data, int length, int seed) {
    // Only the first length bytes of data are read, so length may be smaller than data.length but
    // not larger.
    int h = seed ^ length;
    int blocks = length >> 2;

    for(int i = 0; i < blocks; ++i) {
      int offset = i << 2;
      int block = (data[offset + 0] & 255) + ((data[offset + 1] & 255) << 8) + ((data[offset + 2] & 255) << 16) + ((data[offset + 3] & 255) << 24);
      int k = block * 0x5bd1e995;
      k ^= k >>> 24;
      k *= 0x5bd1e995;
      h *= 0x5bd1e995;
      h ^= k;
    }

    // The cases fall through on purpose so that a 3-byte tail mixes in all three bytes. For length
    // 7, blocks is 1 and the tail is bytes 4, 5 and 6, because length & -4 rounds 7 down to 4.
    switch(length % 4) {
      case 3:
        h ^= (data[(length & -4) + 2] & 255) << 16;
      case 2:
        h ^= (data[(length & -4) + 1] & 255) << 8;
      case 1:
        h ^= data[length & -4] & 255;
        h *= 0x5bd1e995;
      default:
        h ^= h >>> 13;
        h *= 0x5bd1e995;
        h ^= h >>> 15;
        return h;
    }
  }

  public static int hash32(byte[] data, int length) {
    return hash32(data, length, 0x9747b28c);
  }

  public static int hash32(String text) {
    // getBytes uses the platform default charset, so the same text can hash differently where that
    // charset differs.
    byte[] b = text.getBytes();
    return hash32(b, b.length);
  }

  public static int hash32(String text, int from, int length) {
    return hash32(text.substring(from, from + length));
  }

  public static long hash64(byte[] data, int length, int seed) {
    long maskedSeed = seed & 0xffffffffL;
    long h = maskedSeed ^ (long)length * 0xc6a4a7935bd1e995L;
    int blocks = length >> 3;

    for(int i = 0; i < blocks; ++i) {
      int offset = i << 3;
      long k = (long)(data[offset + 0] & 255) + ((long)(data[offset + 1] & 255) << 8) + ((long)(data[offset + 2] & 255) << 16) + ((long)(data[offset + 3] & 255) << 24) + ((long)(data[offset + 4] & 255) << 32) + ((long)(data[offset + 5] & 255) << 40) + ((long)(data[offset + 6] & 255) << 48) + ((long)(data[offset + 7] & 255) << 56);
      k *= 0xc6a4a7935bd1e995L;
      k ^= k >>> 47;
      k *= 0xc6a4a7935bd1e995L;
      h ^= k;
      h *= 0xc6a4a7935bd1e995L;
    }

    // The same fall-through pattern as hash32 applies here. For length 13, one 8-byte block is
    // folded and bytes 8 to 12 form the tail starting at case 5, because length & -8 is 8.
    switch(length % 8) {
      case 7:
        h ^= (long)(data[(length & -8) + 6] & 255) << 48;
      case 6:
        h ^= (long)(data[(length & -8) + 5] & 255) << 40;
      case 5:
        h ^= (long)(data[(length & -8) + 4] & 255) << 32;
      case 4:
        h ^= (long)(data[(length & -8) + 3] & 255) << 24;
      case 3:
        h ^= (long)(data[(length & -8) + 2] & 255) << 16;
      case 2:
        h ^= (long)(data[(length & -8) + 1] & 255) << 8;
      case 1:
        h ^= (long)data[length & -8] & 255L;
        h *= 0xc6a4a7935bd1e995L;
      default:
        h ^= h >>> 47;
        h *= 0xc6a4a7935bd1e995L;
        h ^= h >>> 47;
        return h;
    }
  }

  public static long hash64(byte[] data, int length) {
    return hash64(data, length, 0xe17a1465);
  }

  public static long hash64(String text) {
    byte[] b = text.getBytes();
    return hash64(b, b.length);
  }

  public static long hash64(String text, int from, int length) {
    return hash64(text.substring(from, from + length));
  }
}
