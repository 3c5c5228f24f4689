// Stand-in for NCalendar's SelectedModel (com.necer.enumeration): only the mode this app uses.
package com.necer.enumeration;

public enum SelectedModel {
    SINGLE_SELECTED
}
