package com.bralevik.vocabhero;

public final class ExamActivity$$ExternalSyntheticBackport0 {
}
