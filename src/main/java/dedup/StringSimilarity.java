/*
 * Scores two strings from 0 to 1 by Levenshtein edit distance, as 1 minus the distance divided by
 * the longer length. It fills a full table of (length1 + 1) by (length2 + 1) cells, so time and
 * memory grow with the product of the two lengths. OrderDedupEngine applies it to normalized route
 * keys.
 */
package dedup;

import kotlin.jvm.internal.Intrinsics;

/**
 * 字符串相似度计算器。
 *
 * <p>使用 Levenshtein 编辑距离归一化为 [0, 1] 范围。</p>
 */
public final class StringSimilarity {
    public static final StringSimilarity INSTANCE = new StringSimilarity();

    public static double similarity(String s1, String s2) {
        Intrinsics.checkNotNullParameter(s1, "s1");
        Intrinsics.checkNotNullParameter(s2, "s2");
        // Two empty strings score 1.0, while exactly one empty string scores 0.0 through the final
        // else.
        if (s1.length() == 0 && s2.length() == 0) {
            return 1.0;
        } else if (s1.length() != 0 && s2.length() != 0) {
            int maxLength = Math.max(s1.length(), s2.length());
            if (maxLength == 0) {
                return 1.0;
            } else {
                int length1 = s1.length();
                int length2 = s2.length();
                int rows = length1 + 1;
                int[][] distances = new int[rows][];

                for(int row = 0; row < rows; ++row) {
                    distances[row] = new int[length2 + 1];
                }

                int distance;
                // Column 0 holds the cost of deleting the first row characters of s1, and row 0
                // below holds the cost of inserting the first column characters of s2.
                if (length1 >= 0) {
                    int row = 0;

                    while(true) {
                        distances[row][0] = row;
                        if (row == length1) {
                            break;
                        }

                        ++row;
                    }
                }

                if (length2 >= 0) {
                    int column = 0;

                    while(true) {
                        distances[0][column] = column;
                        if (column == length2) {
                            break;
                        }

                        ++column;
                    }
                }

                if (1 <= length1) {
                    int i = 1;

                    while(true) {
                        if (1 <= length2) {
                            int j = 1;

                            while(true) {
                                int cost;
                                // Characters are compared exactly, so 'a' and 'A' count as a
                                // substitution.
                                if (s1.charAt(i - 1) == s2.charAt(j - 1)) {
                                    cost = 0;
                                } else {
                                    cost = 1;
                                }

                                int[] current = distances[i];
                                int[] previous = distances[i - 1];
                                // Takes the cheapest of deletion (above + 1), insertion (left +
                                // 1), and substitution or match (diagonal + cost).
                                current[j] = Math.min(previous[j] + 1, Math.min(current[j - 1] + 1, previous[j - 1] + cost));
                                if (j == length2) {
                                    break;
                                }

                                ++j;
                            }
                        }

                        if (i == length1) {
                            break;
                        }

                        ++i;
                    }
                }

                distance = distances[length1][length2];
                // For "kitten" and "sitting" the distance is 3 and the longer length is 7, giving
                // 1 - 3/7 ≈ 0.571.
                return 1.0 - (double)distance / (double)maxLength;
            }
        } else {
            return 0.0;
        }
    }
}
