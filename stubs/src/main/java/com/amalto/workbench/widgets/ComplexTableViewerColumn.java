// Stand-in for the studio's column description of its line tables: a title, and whether cells hold XPaths.
package com.amalto.workbench.widgets;

public class ComplexTableViewerColumn {

    private final String name;

    private final boolean xpath;

    public ComplexTableViewerColumn(String name, boolean xpath) {
        this.name = name;
        this.xpath = xpath;
    }

    public String getName() {
        return name;
    }

    public boolean isXPATH() {
        return xpath;
    }
}
