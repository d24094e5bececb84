/*
 * Runs the history service's initHistoryBasic on its own thread. If no service was set before
 * start, the thread does nothing.
 */
package cn.belrilia.common.framework.service;

import cn.belrilia.modules.health.service.sys.IHistoryBasicService;

public class HistoryBasicInitThread extends Thread {

    private IHistoryBasicService hisrotyService;

    /**
     * A null argument is ignored and leaves any earlier service in place.
     */
    public void setHisrotyService(IHistoryBasicService hisrotyService) {
        if (hisrotyService == null) {
            return;
        }
        this.hisrotyService = hisrotyService;
    }

    @Override
    public void run() {
        initHistoryBasic();
    }

    private void initHistoryBasic() {
        if (hisrotyService == null) {
            return;
        }
        hisrotyService.initHistoryBasic();
    }
}
