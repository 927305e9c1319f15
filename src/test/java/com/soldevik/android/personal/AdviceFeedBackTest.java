package com.soldevik.android.personal;

// owned by "lists" (issue 13); filled in later
public class AdviceFeedBackTest {
}
