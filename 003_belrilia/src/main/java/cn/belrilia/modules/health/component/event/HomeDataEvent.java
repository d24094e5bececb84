/*
 * Spring application event that carries a company id and a home-data module enum, with an optional
 * event-type tag; the enum's model code becomes the event source, and the listener in this package
 * turns each event into a work-remind update.
 */
package cn.belrilia.modules.health.component.event;

import cn.belrilia.modules.health.enums.homedata.HomeDataEventEnum;

import org.springframework.context.ApplicationEvent;

public class HomeDataEvent extends ApplicationEvent {
    private HomeDataEventEnum modelCode;
    private String eventType;
    private Long cid;

    /**
     * The event type stays null here. Because the enum's code is passed to super, a null enum
     * throws NullPointerException, and a null code is rejected by EventObject with
     * IllegalArgumentException.
     */
    public HomeDataEvent(Long cid, HomeDataEventEnum homeDataEvent) {
        super(homeDataEvent.getModelCode());
        this.cid=cid;
        this.modelCode=homeDataEvent;
    }

    /**
     * Same as the two-argument form, plus the event-type tag.
     */
    public HomeDataEvent(Long cid, HomeDataEventEnum homeDataEvent, String eventType) {
        super(homeDataEvent.getModelCode());
        this.cid=cid;
        this.modelCode=homeDataEvent;
        this.eventType=eventType;
    }

    public HomeDataEventEnum getModelCode() {
        return modelCode;
    }

    public void setModelCode(HomeDataEventEnum modelCode) {
        this.modelCode = modelCode;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }
}
