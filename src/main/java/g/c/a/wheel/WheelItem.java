package g.c.a.wheel;

public interface WheelItem {
    /**
     * 格式化数据
     */
    String format();
}
