/*
 * Flips the search hint between empty and the quick-search text: "" becomes the text, and the text
 * becomes "". It then calls startLoading again with the same view.
 */
package com.soltavia.app.listaspesa;

class HintToggleRunnable implements Runnable {
    final HintBlinkTask task;

    HintToggleRunnable(HintBlinkTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        if (task.view.getHint().equals("")) {
            task.view.setHint("Ricerca veloce prodotto");
        } else {
            task.view.setHint("");
        }
        task.activity.startLoading(task.view);
    }
}
