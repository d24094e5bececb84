/*
 * Computes a tiered commission. paymentList holds one Payment per tier, giving a sales threshold
 * (paymentOffset) and a rate (paymentScale), and the recursive blance walks the tiers upward from
 * the starting level. Call run first; getResultScale and getResultText then read the commission
 * and the formula lines it built.
 */
package cn.belrilia.modules.platform.agent.util;

import cn.belrilia.modules.platform.agent.model.Payment;

import java.util.List;

/**
 * 计算提成工具
 */
public final class Balance {

    private List<Payment> paymentList;
    private Double resultScale;
    /**
     * Collects one formula line for each tier charged. run never clears it, so repeated runs keep
     * appending.
     */
    private StringBuffer resultText;

    public Balance(List<Payment> paymentList) {
        this.paymentList = paymentList;
        this.resultText = new StringBuffer();
        this.resultScale = 0.0;
    }

    public void run(int level, double oldbanlanceSaleTotal, double balanceSaleTotal){
        this.resultScale = blance(level, oldbanlanceSaleTotal, balanceSaleTotal);
    }

    //结算提成公式
    private double blance(int level, double oldbanlanceSaleTotal, double balanceSaleTotal){
        // Skips a tier when the sales already settled lie beyond its threshold. The size check
        // keeps the last tier as a catch-all.
        if(oldbanlanceSaleTotal > paymentList.get(level).getPaymentOffset() && level + 1 < paymentList.size()){
            return blance(level + 1, oldbanlanceSaleTotal, balanceSaleTotal);
        }
        double totalMoney = oldbanlanceSaleTotal + balanceSaleTotal;
        if(totalMoney > paymentList.get(level).getPaymentOffset() && level + 1 < paymentList.size()){
            // Example with offsets 100, 200 and rates 0.1, 0.2, old 50 and new 100. The total of
            // 150 passes 100, so this tier gives (100-50)*0.1=5, and the next tier charges
            // 50*0.2=10, for 15 in all.
            double thisScale = (paymentList.get(level).getPaymentOffset() -  oldbanlanceSaleTotal) * paymentList.get(level).getPaymentScale();
            resultText.append("公式:(")
                    .append(paymentList.get(level).getPaymentOffset())
                    .append(" - ")
                    .append(oldbanlanceSaleTotal)
                    .append(") * ")
                    .append(paymentList.get(level).getPaymentScale())
                    .append(" = ")
                    .append(thisScale)
                    .append("\n");
            double otherScale = blance(level + 1, paymentList.get(level).getPaymentOffset(), totalMoney - paymentList.get(level).getPaymentOffset());
            return thisScale + otherScale;
        }else{
            double scale = balanceSaleTotal * paymentList.get(level).getPaymentScale();

            resultText.append("公式:").append(balanceSaleTotal)
                    .append(" * ").append(paymentList.get(level).getPaymentScale())
                    .append(" = ").append(scale).append("\n");
            System.out.println(resultText.toString());
            return scale;
        }
    }

    /**
     * 获得结算提成
     */
    public long getResultScale() {
        // longValue drops the fraction, so 15.9 becomes 15.
        return resultScale.longValue();
    }

    /**
     * 获得 计算公式
     * @return
     */
    public String getResultText() {
        return resultText.toString();
    }

    public static void main(String[] args){
    }

}
