package com.cytemex.prizmscramble.views;

public final class BricksView$1 implements Runnable {
    final BricksView view;

    public BricksView$1(BricksView bricksView) {
        this.view = bricksView;
    }

    @Override
    public final void run() {
        // Blocks until the render thread has ended. Interrupts are logged and the join is retried,
        // so this returns only after that thread dies.
        while (true) {
            try {
                this.view.thread.join();
                return;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
