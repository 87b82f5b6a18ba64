// Stand-in for the magicshow filter type enum (plain: names and display labels; NONE = no filter).
package g.e.a.h.b.c;

public enum b {
    NONE("原图"),
    FAIRYTALE("童话"),
    SUNRISE("日出"),
    SUNSET("日落"),
    WHITECAT("白猫"),
    BLACKCAT("黑猫"),
    SKINWHITEN("美白"),
    HEALTHY("健康"),
    ROMANCE("浪漫"),
    SAKURA("樱花"),
    WARM("温暖"),
    ANTIQUE("复古"),
    NOSTALGIA("怀旧"),
    CALM("平静"),
    LATTE("拿铁"),
    COOL("清凉"),
    SKETCH("素描");

    private final String label;

    b(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
