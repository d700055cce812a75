/*
 * Stand-in for the outside RTCM engine library (librtcm): turns the GGA sentence a rover sends into
 * an RTCM3 message 1005 (reference station position, a virtual station at the position the GGA
 * reports), framed with its CRC-24Q. Plain portable C.
 */
#include <math.h>
#include <stdlib.h>
#include <string.h>

static unsigned crc24q(const unsigned char *p, int n) {
    unsigned crc = 0;
    while (n--) {
        crc ^= (unsigned) *p++ << 16;
        for (int i = 0; i < 8; i++)
            if ((crc <<= 1) & 0x1000000) crc ^= 0x1864CFB;
    }
    return crc & 0xFFFFFF;
}

/* writes the low len bits of v, most significant first */
static void put(unsigned char *b, int *pos, int len, long long v) {
    for (int i = len - 1; i >= 0; i--, (*pos)++)
        if ((unsigned long long) v >> i & 1) b[*pos / 8] |= 0x80 >> *pos % 8;
}

/* NMEA ddmm.mmmm and hemisphere -> radians */
static double angle(const char *s, char hemisphere) {
    double v = atof(s), d = floor(v / 100);
    d = (d + (v - d * 100) / 60) * acos(-1) / 180;
    return hemisphere == 'S' || hemisphere == 'W' ? -d : d;
}

/* Fills out (25 bytes) and returns its length, or 0 when the sentence is no GGA with a position. */
int rtcm_from_gga(const char *gga, unsigned char *out, int *quality, int *satellites) {
    char f[15][24] = {{0}};
    int n = 0, k = 0, pos = 24;
    for (const char *c = gga; *c && *c != '*' && n < 15; c++) {
        if (*c == ',') n++, k = 0;
        else if (k < 23) f[n][k++] = *c;
    }
    if (n < 11 || !strstr(f[0], "GGA") || !f[2][0] || !f[4][0]) return 0;
    *quality = atoi(f[6]);
    *satellites = atoi(f[7]);
    /* WGS84; height above the ellipsoid = altitude + geoid separation */
    double lat = angle(f[2], f[3][0]), lon = angle(f[4], f[5][0]), h = atof(f[9]) + atof(f[11]);
    double fl = 1 / 298.257223563, e2 = fl * (2 - fl), a = 6378137;
    double nr = a / sqrt(1 - e2 * sin(lat) * sin(lat));
    memset(out, 0, 25);
    put(out, &pos, 12, 1005);
    put(out, &pos, 12, 0);    /* station id */
    put(out, &pos, 6, 0);     /* ITRF year */
    put(out, &pos, 4, 9);     /* GPS, no GLONASS, no Galileo, non-physical station */
    put(out, &pos, 38, llround((nr + h) * cos(lat) * cos(lon) * 1e4));
    put(out, &pos, 2, 0);
    put(out, &pos, 38, llround((nr + h) * cos(lat) * sin(lon) * 1e4));
    put(out, &pos, 2, 0);
    put(out, &pos, 38, llround((nr * (1 - e2) + h) * sin(lat) * 1e4));
    out[0] = 0xD3;
    out[2] = 19;
    unsigned crc = crc24q(out, 22);
    out[22] = crc >> 16, out[23] = crc >> 8, out[24] = crc;
    return 25;
}
