package cn.belrilia.modules.datacentre.provider.system;

/**
 * @Description 消息提醒
 */
public interface ISysRemindProvideService {

    /**
     * All three arguments are Strings, so swapping them still compiles; keep the order str, text,
     * sourceType.
     */
    void sendRemind(String str, String text, String sourceType);
}
