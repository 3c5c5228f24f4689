/*
 * Named set of page-switch effects a gallery can choose between.
 */
package com.lanletro.marketfission.widgets.gallery2.transformers;

public enum Transformer {
    Default,
    Alpha,
    Rotate,
    Cube,
    Flip,
    Accordion,
    ZoomFade,
    ZoomCenter,
    ZoomStack,
    Stack,
    Depth,
    Zoom,
    Scale;

}
