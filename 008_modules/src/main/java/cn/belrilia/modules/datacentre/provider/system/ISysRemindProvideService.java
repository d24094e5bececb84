package cn.belrilia.modules.datacentre.provider.system;

/**
 * @Description 消息提醒
 */
public interface ISysRemindProvideService {

    /**
     * All three arguments are Strings, so swapping them still compiles; keep the order remindKey,
     * title, context.
     */
    void sendRemind(String remindKey, String title, String context);
}
