// Stand-in for LibGui (not served by any registry): a small working replacement with what the stendhal mod calls.
// One row a data item, made by the supplier and filled by the configurator, laid out from the data as it is now.
package io.github.cottonmc.cotton.gui.widget;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class WListPanel<D, W extends WWidget> extends WPanel {
    private final List<D> data;
    private final Supplier<W> supplier;
    private final BiConsumer<D, W> configurator;
    private int cellHeight = 20;

    public WListPanel(List<D> data, Supplier<W> supplier, BiConsumer<D, W> configurator) {
        this.data = data;
        this.supplier = supplier;
        this.configurator = configurator;
    }

    public void setListItemHeight(int height) {
        this.cellHeight = height;
    }

    @Override
    public void layout() {
        children.clear();
        for (D item : data) {
            W row = supplier.get();
            configurator.accept(item, row);
            row.setLocation(0, children.size() * cellHeight);
            children.add(row);
        }
        super.layout();
    }
}
