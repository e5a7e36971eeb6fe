package unnamed;

/**
 * ResultCallback3 ：接收一个String类型结果的callback接口
 */
public interface ResultCallback3 {
    // 接收一个String类型的result
    void onResult(String result);
}
