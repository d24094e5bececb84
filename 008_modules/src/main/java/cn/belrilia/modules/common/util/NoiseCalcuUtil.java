package cn.belrilia.modules.common.util;

import cn.belrilia.modules.datacentre.model.apps.NoiseCalcuModel;

/**
 * 噪声相关操作工具类
 * <p>
 * class_file:cn.belrilia.modules.common.util.NoiseCalcuUtil
 */
public class NoiseCalcuUtil {

    /**
     * 8h剂量算法
     * LEX,8h = LAeq,T + 10 lg(Te/T0)
     */
    public static NoiseCalcuModel calcu(NoiseCalcuModel model) {

        //分离数组
        NoiseCalcuModel m = splitArray(model.getLaeqts(), model.getTs());
        Double[] LAeqTs = m.getLaeqt();
        Double[] T = m.getT();
        //计算LAeqT, A声级个体噪声（dBA）  T 接触噪声时间（h）
        //LAeqT = 10lg[∑T(10^(0.1LAeqTi)) / ∑T] ,LAeqTi :表示在Ti时间内接触的A声级个体噪声dB（A））
        Double sum = 0.0, tSum = 0.0;
        // Time-weighted energy mean: 85 dB for 4 h plus 90 dB for 4 h gives 10lg((10^8.5+10^9)/2)
        // ≈ 88.2 dB.
        for (int i = 0; i < T.length; i++) {
            tSum += T[i];
            sum += Math.pow(10, 0.1 * LAeqTs[i]) * T[i];
        }
        // A total time of zero gives 0/0, so LAeqT becomes NaN.
        Double LAeqT = 10 * Math.log10((sum / tSum));
        //T0 为标准的工作日时程，常取 8 h
        Double T0 = 8.0;
        Double Te = tSum;
        if (Te > 24.0) {
        }
        // 8小时外推剂量    LEX,8h = LAeq,T + 10 lg(Te/T0)
        Double LEX8h = LAeqT + 10 * Math.log10((Te / T0));

        //De 表示每周实际工作天数, 折算 40h 工作周剂量时按 5 天折算
        Double De = model.getDe();
        /*
         * LEX,40h = 10lg(10^(0.1L EX,8h) * De / 5)
         * 入参LEX,8h  De 每周工作天数
         * */
        Double LEX40h = 10 * Math.log10((Math.pow(10, 0.1 * LEX8h) * De / 5.0));
        // With 8 h in total LEX,8h equals LAeqT; De = 5 leaves LEX,40h the same, while De = 7 adds
        // 10lg(1.4) ≈ 1.5 dB.
        model.setLEX8h(LEX8h);
        model.setLEX40h(LEX40h);
        return model;
    }


    /**
     * 算法校验
     *
     * @param model
     * @return 为空表示通过, 不为空表示校验不通过,值为提示信息
     */
    public static String check(NoiseCalcuModel model) {
        // A null return means every rule passed; any text is the message to show.
        String content = null;
        if (model == null) {
            return (content = "参数为空，无法计算!");
        }
        if (model.getLaeqts() == null || model.getTs() == null) {
            return (content = "参数不全，无法计算!");
        }
        // 分离数组
        NoiseCalcuModel m;
        try {
            m = splitArray(model.getLaeqts(), model.getTs());
        } catch (RuntimeException e) {
            return (content = "参数不全，无法计算!");
        }
        Double[] lAeqT = m.getLaeqt();
        Double[] T = m.getT();
        //计算Te,  接触个体噪声是每日的实际工作时间TMn(h)
        Double Te = (double) 0;
        // Arrays from splitArray hold no nulls, so Te and tSum end up equal.
        for (int i = 0; i < T.length; i++) {
            Te += T[i];
        }
        // 数据不全
        if (lAeqT == null || T == null) {
            return (content = "参数不全，无法计算!");
        }
        // 分离数组后均为空, 说明数据不合法
        Boolean isNull = true;
        Double tSum = 0.0;
        for (int i = 0; i < lAeqT.length; i++) {
            if (lAeqT[i] == null || T[i] == null) {
                continue;
            }
            // 只要出现一次有值切isNull为假, 说明数据没有全为空, 有有效数据
            isNull = false;
            // 接触场所总时间
            tSum += T[i];
        }
        if (isNull) {
            return (content = "参数不全，无法计算!");
        }
        // 最大24小时
        if (tSum > 24.0) {
            return (content = "请填写有效的接触场所时间!");
        }
        //总计超过24h
        if (Te > 24.0) {
            return (content = "每天实际工作时间数值不合法,请重新填写!");
        }
        if (model.getDe() == null) {
            return (content = "请填写每周实际工作时间!");
        }
        //每周最多7天
        if (model.getDe() > 7.0) {
            return (content = "每周实际工作时间数值不合法,请重新填写!");
        }
        return content;
    }

    /**
     * 拆分数组
     *
     * @param laeqts "1,,4,,5.5,"
     * @param ts     "4.1,2.1,1,1.2,1.0"
     * @return 分割后的数组模型
     */
    private static NoiseCalcuModel splitArray(String laeqts, String ts) {
        // split drops trailing empty strings and never yields null parts, so "1,,4,,5.5," gives
        // five parts and the empty-part test below is what skips a pair.
        String[] laeqtstr = laeqts.split(",");
        String[] tstr = ts.split(",");
        //laeqtstr[0] = 1, laeqtstr[1] = "", laeqtstr[2]=4
        //防止非正确的数组分割, 这里标记一下有效数据数目
        Integer index = 0;
        // When the two counts differ, index stays 0 and the exception below is thrown, which check
        // turns into a message.
        if (laeqtstr.length == tstr.length) { // 前端传来数据要对应, 不相等直接属于数据不合法
            for (int i = 0; i < tstr.length; i++) {
                //laeqt 与 t 都不为空的一组数据都是有效数据 ,数目+1
                if (laeqtstr[i] == null || tstr[i] == null || laeqtstr[i].trim().isEmpty() || tstr[i].trim().isEmpty()) {
                    continue;
                }
                index++;
            }
        }
        //index 有效数据体系计数
        if (index == 0) {
            //一组有效数据为0, 也就说无法分割
            throw new RuntimeException("无有效数据,计算失败!!");
        }
        //重新创建数据
        Double[] lAeqTs = new Double[index];
        Double[] T = new Double[index];

        Integer j = 0;
        if (laeqtstr.length == tstr.length) { // 前端传来数据要对应, 不相等直接属于数据不合法
            for (int i = 0; i < tstr.length; i++) {
                //laeqt 与 t 都不为空的一组数据才是有效数据
                if (laeqtstr[i] == null || tstr[i] == null || laeqtstr[i].trim().isEmpty() || tstr[i].trim().isEmpty()) {
                    continue;
                }

                // A non-numeric part throws NumberFormatException here.
                lAeqTs[j] = Double.valueOf(laeqtstr[i]);
                T[j] = Double.valueOf(tstr[i]);
                //有效数据组和lAeqT数组对应元素相同
                j++;
            }
        }
        NoiseCalcuModel m = new NoiseCalcuModel();
        m.setLaeqt(lAeqTs);
        m.setT(T);
        return m;
    }
}
